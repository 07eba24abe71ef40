/*
 * Dagger factory that constructs a new SupportRepositoryImpl on every get call from five stored
 * providers. get resolves the logger, accounts, crypto and time providers at that moment, left to
 * right. The HttpClient provider is handed over unresolved, so the repository receives the
 * provider itself. The static create wraps providers, while the static newInstance takes already
 * resolved dependencies.
 */
package com.seldezo.ui.iap.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapSupportRepositoryImpl_Factory implements Factory<SupportRepositoryImpl> {
  /**
   * Kept as a Provider and never resolved by this class, unlike the four fields below it.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  public IapSupportRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SupportRepositoryImpl get() {
    // If any of the four resolved providers is null, a NullPointerException is thrown here before
    // the repository constructor runs. A null httpClientProvider is not caught and is passed
    // through.
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
  }

  public static IapSupportRepositoryImpl_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider) {
    return new IapSupportRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider);
  }

  public static SupportRepositoryImpl newInstance(Provider<HttpClient> httpClientProvider,
      Logger logger, Accounts accounts, Crypto crypto, Time time) {
    return new SupportRepositoryImpl(httpClientProvider, logger, accounts, crypto, time);
  }
}
