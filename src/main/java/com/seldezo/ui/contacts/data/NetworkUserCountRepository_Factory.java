/*
 * Builds NetworkUserCountRepository objects for Dagger from six providers kept as fields. The
 * constructor or create() only stores the providers; each get() resolves five of them and passes
 * the HttpClient provider through unresolved, so the repository decides when to obtain a client.
 * newInstance() lets callers construct the repository with dependencies they already hold.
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

public final class NetworkUserCountRepository_Factory implements Factory<NetworkUserCountRepository> {
  /**
   * Kept as a Provider and never resolved here; the repository receives this object itself.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Stores providers only; nothing is resolved until get() runs, so building the factory has no
   * side effects on its dependencies.
   */
  public NetworkUserCountRepository_Factory(Provider<HttpClient> httpClientProvider,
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
    // Java evaluates arguments left to right, so the logger, accounts, crypto, time and dispatcher
    // providers are called in that order on every get(); if one throws, the later ones are not
    // called and no repository is built.
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), timeProvider.get(), mainDispatcherProvider.get());
  }

  public static NetworkUserCountRepository_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Logger> loggerProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new NetworkUserCountRepository_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, timeProvider, mainDispatcherProvider);
  }

  /**
   * The first parameter stays a Provider, unlike the rest, which must already be resolved.
   */
  public static NetworkUserCountRepository newInstance(
      Provider<HttpClient> httpClientProvider, Logger logger, Accounts accounts, Crypto crypto,
      Time time, CoroutineDispatcher mainDispatcher) {
    return new NetworkUserCountRepository(httpClientProvider, logger, accounts, crypto, time, mainDispatcher);
  }
}
