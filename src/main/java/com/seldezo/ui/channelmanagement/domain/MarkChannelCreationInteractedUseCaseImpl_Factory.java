/*
 * Supplies SetCreateChannelFlagUseCase objects to Dagger, the type
 * SetCreateChannelFlagUseCase_Factory also builds, each from an Accounts resolved in get().
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkChannelCreationInteractedUseCaseImpl_Factory implements Factory<SetCreateChannelFlagUseCase> {
  private final Provider<Accounts> accountsProvider;

  public MarkChannelCreationInteractedUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  /**
   * Resolves Accounts on each call and builds a new use case; the factory keeps no instance.
   */
  @Override
  public SetCreateChannelFlagUseCase get() {
    return newInstance(accountsProvider.get());
  }

  public static MarkChannelCreationInteractedUseCaseImpl_Factory create(
      Provider<Accounts> accountsProvider) {
    return new MarkChannelCreationInteractedUseCaseImpl_Factory(accountsProvider);
  }

  /**
   * Direct construction from a resolved Accounts.
   */
  public static SetCreateChannelFlagUseCase newInstance(Accounts accounts) {
    return new SetCreateChannelFlagUseCase(accounts);
  }
}
