/*
 * Creates ShouldShowCreateChannelUseCaseImpl from a Config and an Accounts instance. get pulls
 * both from their providers on each call, config first, and passes them to newInstance. create
 * builds a new factory on each call rather than sharing one, because each factory carries its own
 * providers.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowCreateChannelUseCaseImpl_Factory implements Factory<ShouldShowCreateChannelUseCaseImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowCreateChannelUseCaseImpl_Factory(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ShouldShowCreateChannelUseCaseImpl get() {
    return newInstance(configProvider.get(), accountsProvider.get());
  }

  public static ShouldShowCreateChannelUseCaseImpl_Factory create(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    return new ShouldShowCreateChannelUseCaseImpl_Factory(configProvider, accountsProvider);
  }

  /**
   * Static entry for callers that already hold both dependencies. It bypasses the providers and
   * calls the constructor with config first and accounts second.
   */
  public static ShouldShowCreateChannelUseCaseImpl newInstance(Config config, Accounts accounts) {
    return new ShouldShowCreateChannelUseCaseImpl(config, accounts);
  }
}
