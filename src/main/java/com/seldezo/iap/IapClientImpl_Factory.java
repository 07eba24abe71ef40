/*
 * Supplies SubscriptionBilling instances for Dagger. The constructor stores six providers. get()
 * resolves five of them and passes them, with the HttpClient provider still unresolved, to
 * newInstance, which calls the SubscriptionBilling constructor. create is a static alternative to
 * the constructor. This class keeps no instance, so each get() returns a new object.
 */
package com.seldezo.iap;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IapClientImpl_Factory implements Factory<SubscriptionBilling> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Passed on without being called, so building SubscriptionBilling obtains no HttpClient; when it
   * is fetched is up to SubscriptionBilling.
   */
  private final Provider<HttpClient> httpClientProvider;

  public IapClientImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountsProvider = accountsProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.httpClientProvider = httpClientProvider;
  }

  public static IapClientImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<HttpClient> httpClientProvider) {
    return new IapClientImpl_Factory(contextProvider, loggerProvider, cryptoProvider, accountsProvider, mainDispatcherProvider, httpClientProvider);
  }

  public static SubscriptionBilling newInstance(Context context, Logger logger, Crypto crypto,
      Accounts accounts, CoroutineDispatcher mainDispatcher,
      Provider<HttpClient> httpClientProvider) {
    return new SubscriptionBilling(context, logger, crypto, accounts, mainDispatcher, httpClientProvider);
  }

  @Override
  public SubscriptionBilling get() {
    // Java evaluates arguments left to right, so the providers are called as context, logger,
    // crypto, accounts, dispatcher; if one throws, the later ones are not called.
    return newInstance(contextProvider.get(), loggerProvider.get(), cryptoProvider.get(), accountsProvider.get(), mainDispatcherProvider.get(), httpClientProvider);
  }
}
