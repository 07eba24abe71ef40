/*
 * Builds CreateChannelPromptConditionImpl objects from two injected dependencies, the
 * ShouldShowCreateChannelUseCase and Accounts. The factory holds one provider for each. get
 * resolves both and hands them to newInstance, which callers can also use on its own when they
 * already hold the instances.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateChannelPromptConditionImpl_Factory implements Factory<CreateChannelPromptConditionImpl> {
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  private final Provider<Accounts> accountsProvider;

  public CreateChannelPromptConditionImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<Accounts> accountsProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public CreateChannelPromptConditionImpl get() {
    // Java evaluates arguments left to right, so the use case provider is asked before the
    // accounts provider. The argument order must match the constructor's parameter order.
    return newInstance(shouldShowCreateChannelUseCaseProvider.get(), accountsProvider.get());
  }

  public static CreateChannelPromptConditionImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<Accounts> accountsProvider) {
    return new CreateChannelPromptConditionImpl_Factory(shouldShowCreateChannelUseCaseProvider, accountsProvider);
  }

  /**
   * Static path that skips the providers entirely and passes ready instances straight to the
   * constructor.
   */
  public static CreateChannelPromptConditionImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase, Accounts accounts) {
    return new CreateChannelPromptConditionImpl(shouldShowCreateChannelUseCase, accounts);
  }
}
