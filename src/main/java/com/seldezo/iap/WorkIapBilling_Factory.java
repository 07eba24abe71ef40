/*
 * Supplies SeldezoWorkIapBilling for Dagger from nine providers. get() resolves six of them at
 * once, wraps the IapClient provider in a Lazy and forwards the HttpClient provider untouched. It
 * then calls newInstance, which runs the SeldezoWorkIapBilling constructor. The fields, arguments
 * and build path match IapSeldezoWorkClientImpl_Factory.
 */
package com.seldezo.iap;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.HttpClient;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new SeldezoWorkIapBilling on every get() call. No instance is cached here.
 */
public final class WorkIapBilling_Factory implements Factory<SeldezoWorkIapBilling> {
  /**
   * This class never calls this provider itself, so any IapClient creation, and any failure from
   * it, happens inside SeldezoWorkIapBilling at its first Lazy.get(), not during get() here.
   */
  private final Provider<IapClient> iapProvider;

  /**
   * Resolved on every get(), as are the next four fields and analytics; if any of these six
   * throws, no SeldezoWorkIapBilling is built.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Only stores the providers and calls none of them, so building this factory creates no
   * dependency; resolution waits for get().
   */
  public WorkIapBilling_Factory(Provider<IapClient> iapProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Accounts> accountsProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<HttpClient> httpClientProvider, Provider<AnalyticsController> analyticsProvider) {
    this.iapProvider = iapProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.accountsProvider = accountsProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.httpClientProvider = httpClientProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * DoubleCheck.lazy wraps the IapClient provider, so the client is created only on the first
   * Lazy.get() and then reused. Each call makes a fresh Lazy, so reuse is per SeldezoWorkIapBilling.
   */
  @Override
  public SeldezoWorkIapBilling get() {
    // HttpClient is forwarded as a Provider and resolved later by SeldezoWorkIapBilling.
    return newInstance(DoubleCheck.lazy(iapProvider), mainDispatcherProvider.get(), accountsProvider.get(), loggerProvider.get(), cryptoProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), httpClientProvider, analyticsProvider.get());
  }

  /**
   * Static entry point for component code that returns a new factory on each call, with no checks
   * on the providers it receives.
   */
  public static WorkIapBilling_Factory create(Provider<IapClient> iapProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Accounts> accountsProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<HttpClient> httpClientProvider, Provider<AnalyticsController> analyticsProvider) {
    return new WorkIapBilling_Factory(iapProvider, mainDispatcherProvider, accountsProvider, loggerProvider, cryptoProvider, uiManagerProvider, languageManagerProvider, httpClientProvider, analyticsProvider);
  }

  /**
   * Takes a Lazy rather than an IapClient, so building SeldezoWorkIapBilling does not build the client.
   */
  public static SeldezoWorkIapBilling newInstance(Lazy<IapClient> iap,
      CoroutineDispatcher mainDispatcher, Accounts accounts, Logger logger, Crypto crypto,
      UiManager uiManager, LanguageManager languageManager, Provider<HttpClient> httpClientProvider,
      AnalyticsController analytics) {
    // Values pass through in the order received, so a caller holding built dependencies gets the
    // same kind of object get() makes, provided it supplies its own Lazy for the client.
    return new SeldezoWorkIapBilling(iap, mainDispatcher, accounts, logger, crypto, uiManager, languageManager, httpClientProvider, analytics);
  }
}
