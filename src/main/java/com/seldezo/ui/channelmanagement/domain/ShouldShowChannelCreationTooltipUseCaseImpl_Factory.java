/*
 * Builds CreateChannelPromptConditionImpl for Dagger from two providers, one for
 * ShouldShowCreateChannelUseCase and one for Accounts. Both are resolved in get() and passed to
 * the constructor in that order.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChannelCreationTooltipUseCaseImpl_Factory implements Factory<CreateChannelPromptConditionImpl> {
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  /**
   * Supplies the Accounts given as the second constructor argument.
   */
  private final Provider<Accounts> accountsProvider;

  public ShouldShowChannelCreationTooltipUseCaseImpl_Factory(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<Accounts> accountsProvider) {
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * The use case is resolved before Accounts. If its provider throws, Accounts is not requested
   * and no object is built.
   */
  @Override
  public CreateChannelPromptConditionImpl get() {
    return newInstance(shouldShowCreateChannelUseCaseProvider.get(), accountsProvider.get());
  }

  public static ShouldShowChannelCreationTooltipUseCaseImpl_Factory create(
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<Accounts> accountsProvider) {
    return new ShouldShowChannelCreationTooltipUseCaseImpl_Factory(shouldShowCreateChannelUseCaseProvider, accountsProvider);
  }

  /**
   * Constructor call with both dependencies already resolved.
   */
  public static CreateChannelPromptConditionImpl newInstance(
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase, Accounts accounts) {
    return new CreateChannelPromptConditionImpl(shouldShowCreateChannelUseCase, accounts);
  }
}
