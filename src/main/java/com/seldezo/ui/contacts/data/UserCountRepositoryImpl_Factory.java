/*
 * Builds NetworkUserCountRepository objects for Dagger from six stored providers. Each get()
 * resolves the logger, accounts, crypto, time and dispatcher providers, but hands the HttpClient
 * provider over as is, leaving the repository to resolve it when it wants a client. create() is a
 * static alternative to the constructor, and newInstance() builds the repository from values the
 * caller already has.
 */
package com.seldezo.ui.contacts.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UserCountRepositoryImpl_Factory implements Factory<NetworkUserCountRepository> {
  /**
   * Passed on unresolved, so this factory never calls get() on it.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Only assigns fields; no provider is called during construction.
   */
  public UserCountRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public NetworkUserCountRepository get() {
    // Providers are queried afresh on each call, left to right; whether the results are shared
    // objects depends on how each provider is bound, and an exception from any one aborts
    // construction.
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get(), mainDispatcherProvider.get());
  }

  public static UserCountRepositoryImpl_Factory create(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<Time> timeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new UserCountRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider, mainDispatcherProvider);
  }

  /**
   * Mirrors get() but skips the providers for all dependencies except the HTTP client.
   */
  public static NetworkUserCountRepository newInstance(
      Provider<HttpClient> httpClientProvider, Logger logger, Accounts accounts, Crypto crypto,
      Time time, CoroutineDispatcher mainDispatcher) {
    return new NetworkUserCountRepository(httpClientProvider, logger, accounts, crypto, time, mainDispatcher);
  }
}
