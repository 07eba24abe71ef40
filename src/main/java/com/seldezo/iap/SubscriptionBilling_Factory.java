/*
 * Supplies SubscriptionBilling for Dagger with the same constructor arguments and build path as
 * IapClientImpl_Factory. get() resolves context, logger, crypto, accounts and the main dispatcher,
 * then passes them with the unresolved HttpClient provider to newInstance. The constructor and
 * create take the same six providers in the same order. No instance is kept, so each get() returns
 * a new object.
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

public final class SubscriptionBilling_Factory implements Factory<SubscriptionBilling> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Unlike the other five fields, this provider is never called here; it is handed to
   * SubscriptionBilling as it is.
   */
  private final Provider<HttpClient> httpClientProvider;

  public SubscriptionBilling_Factory(Provider<Context> contextProvider,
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

  @Override
  public SubscriptionBilling get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), cryptoProvider.get(), accountsProvider.get(), mainDispatcherProvider.get(), httpClientProvider);
  }

  public static SubscriptionBilling_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<Accounts> accountsProvider, Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<HttpClient> httpClientProvider) {
    return new SubscriptionBilling_Factory(contextProvider, loggerProvider, cryptoProvider, accountsProvider, mainDispatcherProvider, httpClientProvider);
  }

  /**
   * Bypasses the stored providers, so hand wiring or tests can build SubscriptionBilling from
   * ready values; only HttpClient must still come as a Provider.
   */
  public static SubscriptionBilling newInstance(Context context, Logger logger, Crypto crypto,
      Accounts accounts, CoroutineDispatcher mainDispatcher,
      Provider<HttpClient> httpClientProvider) {
    return new SubscriptionBilling(context, logger, crypto, accounts, mainDispatcher, httpClientProvider);
  }
}
