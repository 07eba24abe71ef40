/*
 * Creates SetCreateChannelFlagUseCase instances for Dagger from a single Accounts provider,
 * resolved in get() and passed to the constructor through newInstance.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCreateChannelFlagUseCase_Factory implements Factory<SetCreateChannelFlagUseCase> {
  private final Provider<Accounts> accountsProvider;

  /**
   * Stores the provider without resolving it.
   */
  public SetCreateChannelFlagUseCase_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  /**
   * New use case per call, built on whatever Accounts the provider returns at that moment.
   */
  @Override
  public SetCreateChannelFlagUseCase get() {
    return newInstance(accountsProvider.get());
  }

  public static SetCreateChannelFlagUseCase_Factory create(Provider<Accounts> accountsProvider) {
    return new SetCreateChannelFlagUseCase_Factory(accountsProvider);
  }

  public static SetCreateChannelFlagUseCase newInstance(Accounts accounts) {
    return new SetCreateChannelFlagUseCase(accounts);
  }
}
