/*
 * Produces WorkDomainRepository2 instances from providers of an HTTP client, logger, accounts,
 * crypto and a coroutine dispatcher. Each get() builds a new repository. The HTTP client provider
 * is forwarded as is, the other four are resolved first, and create only stores the providers.
 */
package com.seldezo.ui.workDomainFlow.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkEmailRepositoryImpl_Factory implements Factory<WorkDomainRepository2> {
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public WorkEmailRepositoryImpl_Factory(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.httpClientProvider = httpClientProvider;
    this.loggerProvider = loggerProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Resolves logger, accounts, crypto and dispatcher in that order before construction; the HTTP
   * client is left for the repository to fetch through its provider.
   */
  @Override
  public WorkDomainRepository2 get() {
    return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get());
  }

  public static WorkEmailRepositoryImpl_Factory create(Provider<HttpClient> httpClientProvider,
      Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new WorkEmailRepositoryImpl_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, mainDispatcherProvider);
  }

  /**
   * Requires the HTTP client as a Provider even here, unlike the other four arguments, matching
   * the repository constructor.
   */
  public static WorkDomainRepository2 newInstance(Provider<HttpClient> httpClientProvider, Logger logger, Accounts accounts,
      Crypto crypto, CoroutineDispatcher mainDispatcher) {
    return new WorkDomainRepository2(httpClientProvider, logger, accounts, crypto, mainDispatcher);
  }
}
