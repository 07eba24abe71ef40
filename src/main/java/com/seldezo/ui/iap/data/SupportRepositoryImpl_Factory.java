/*
 * Creates SupportRepositoryImpl instances for Dagger, building a fresh one on every get call. Each
 * call resolves the logger, accounts, crypto and time providers. The HttpClient provider is
 * forwarded unresolved, so the repository holds the provider rather than a client. create and
 * newInstance are static shortcuts: one builds the factory from providers, the other builds the
 * repository from resolved values.
 */
package com.seldezo.ui.iap.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportRepositoryImpl_Factory implements Factory<SupportRepositoryImpl> {
  /**
   * Stored but never resolved here. The repository receives this exact provider object.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  public SupportRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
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
    // Each call asks four providers for a value, so repeated calls yield separate repositories
    // whose dependencies depend on each provider's binding.
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
  }

  public static SupportRepositoryImpl_Factory create(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider) {
    return new SupportRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider);
  }

  public static SupportRepositoryImpl newInstance(Provider<HttpClient> httpClientProvider,
      Logger logger, Accounts accounts, Crypto crypto, Time time) {
    // Parameter order must match the SupportRepositoryImpl constructor: HttpClient provider,
    // logger, accounts, crypto, time.
    return new SupportRepositoryImpl(httpClientProvider, logger, accounts, crypto, time);
  }
}
