/*
 * Builds AdminAsoEmailRepository instances, not a type of its own, from the same five providers
 * and in the same way as the AdminAsoEmailRepository factory in this package. get() resolves four
 * providers on every call and passes the HttpClient provider through unresolved.
 */
package com.seldezo.ui.adminconsolebanner.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ConsoleAsoEmailRepositoryImpl_Factory implements Factory<AdminAsoEmailRepository> {
  /**
   * Kept as a Provider and handed to the repository as is, so no HttpClient is obtained here.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  public ConsoleAsoEmailRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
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
    // Builds a fresh repository on each call; the accounts, crypto, dispatcher and logger
    // providers are asked again every time.
    return newInstance(httpClientProvider, accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get(), loggerProvider.get());
  }

  /**
   * Equivalent to the public constructor; it exists so callers can build the factory through a
   * static method.
   */
  public static ConsoleAsoEmailRepositoryImpl_Factory create(
      Provider<HttpClient> httpClientProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<Logger> loggerProvider) {
    return new ConsoleAsoEmailRepositoryImpl_Factory(httpClientProvider, accountsProvider, cryptoProvider, mainDispatcherProvider, loggerProvider);
  }

  /**
   * The result type is AdminAsoEmailRepository, so this returns the same kind of object that get()
   * yields.
   */
  public static AdminAsoEmailRepository newInstance(Provider<HttpClient> httpClientProvider,
      Accounts accounts, Crypto crypto, CoroutineDispatcher mainDispatcher, Logger logger) {
    return new AdminAsoEmailRepository(httpClientProvider, accounts, crypto, mainDispatcher, logger);
  }
}
