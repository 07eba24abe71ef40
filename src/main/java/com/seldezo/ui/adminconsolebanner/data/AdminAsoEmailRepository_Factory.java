/*
 * Builds AdminAsoEmailRepository instances for Dagger from five stored providers. The constructor
 * only keeps the providers. Each get() call resolves the accounts, crypto, dispatcher and logger
 * providers, then hands those values, plus the HTTP client provider itself, to newInstance, which
 * calls the repository constructor.
 */
package com.seldezo.ui.adminconsolebanner.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AdminAsoEmailRepository_Factory implements Factory<AdminAsoEmailRepository> {
  /**
   * Passed on without calling get(), so building the repository does not obtain an HttpClient.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  public AdminAsoEmailRepository_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Logger> loggerProvider) {
    this.httpClientProvider = httpClientProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AdminAsoEmailRepository get() {
    // Nothing is cached: every call builds a new repository and calls get() on the four other
    // providers again.
    return newInstance(httpClientProvider, accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get(), loggerProvider.get());
  }

  /**
   * Static shortcut for the constructor; like it, it stores the providers and resolves nothing.
   */
  public static AdminAsoEmailRepository_Factory create(Provider<HttpClient> httpClientProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Logger> loggerProvider) {
    return new AdminAsoEmailRepository_Factory(httpClientProvider, accountsProvider, cryptoProvider, mainDispatcherProvider, loggerProvider);
  }

  /**
   * Lets a caller that already holds the values build the repository without going through a
   * factory instance.
   */
  public static AdminAsoEmailRepository newInstance(Provider<HttpClient> httpClientProvider,
      Accounts accounts, Crypto crypto, CoroutineDispatcher mainDispatcher, Logger logger) {
    return new AdminAsoEmailRepository(httpClientProvider, accounts, crypto, mainDispatcher, logger);
  }
}
