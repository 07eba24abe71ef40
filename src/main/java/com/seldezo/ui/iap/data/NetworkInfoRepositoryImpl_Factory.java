/*
 * Constructs a new NetworkInfoRepositoryImpl each time get is called. Four dependencies, the
 * logger, accounts, crypto and time, are resolved from their providers during that call. The
 * HttpClient provider travels into the repository unresolved, so the factory never obtains a
 * client itself. create only stores providers, so nothing is resolved until the first get.
 */
package com.seldezo.ui.iap.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkInfoRepositoryImpl_Factory implements Factory<NetworkInfoRepositoryImpl> {
  /**
   * Unlike the other four fields, this provider is forwarded as a Provider and is not resolved
   * during get.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  public NetworkInfoRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public NetworkInfoRepositoryImpl get() {
    // Arguments are evaluated left to right, so the providers are asked in field order: logger,
    // accounts, crypto, then time.
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
  }

  public static NetworkInfoRepositoryImpl_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider) {
    return new NetworkInfoRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider);
  }

  public static NetworkInfoRepositoryImpl newInstance(Provider<HttpClient> httpClientProvider,
      Logger logger, Accounts accounts, Crypto crypto, Time time) {
    // Static, so a repository can be built without any providers. Only the HttpClient argument
    // still has to be a Provider.
    return new NetworkInfoRepositoryImpl(httpClientProvider, logger, accounts, crypto, time);
  }
}
