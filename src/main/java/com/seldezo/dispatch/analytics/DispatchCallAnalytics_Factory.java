/*
 * Creates a DispatchCallAnalytics for a given channel name, drawing the other constructor
 * arguments from injected providers; its members and flow match DispatchAnalyticsImpl_Factory in
 * this package. Providers are kept from construction, and on each get(channelName) the controller,
 * crypto and account use case are fetched right then. Whether those instances are shared across
 * calls therefore depends on how their providers are bound.
 */
package com.seldezo.dispatch.analytics;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.core.Customizations;
import com.seldezo.crypto.Crypto;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * This class produces instances of {@link com.seldezo.dispatch.analytics.DispatchCallAnalytics} directly via Dagger.
 */
public final class DispatchCallAnalytics_Factory {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<GetActiveAccountUseCase> accountUseCaseProvider;

  private final Provider<Customizations> customizationsProvider;

  public DispatchCallAnalytics_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Crypto> cryptoProvider, Provider<GetActiveAccountUseCase> accountUseCaseProvider,
      Provider<Customizations> customizationsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.customizationsProvider = customizationsProvider;
  }

  public DispatchCallAnalytics get(String channelName) {
    // Only Customizations is deferred: DoubleCheck.lazy yields a Lazy that asks its provider on
    // the first get and keeps that value for the new object.
    return newInstance(analyticsProvider.get(), cryptoProvider.get(), accountUseCaseProvider.get(), DoubleCheck.lazy(customizationsProvider), channelName);
  }

  public static DispatchCallAnalytics_Factory create(Provider<AnalyticsController> analyticsProvider,
      Provider<Crypto> cryptoProvider, Provider<GetActiveAccountUseCase> accountUseCaseProvider,
      Provider<Customizations> customizationsProvider) {
    return new DispatchCallAnalytics_Factory(analyticsProvider, cryptoProvider, accountUseCaseProvider, customizationsProvider);
  }

  /**
   * Lets callers that already hold all five values build the object without a factory instance;
   * the arguments reach the constructor in this same order.
   */
  public static DispatchCallAnalytics newInstance(AnalyticsController analytics, Crypto crypto,
      GetActiveAccountUseCase activeAccountUseCase, Lazy<Customizations> customizationsLazy,
      String channelName) {
    return new DispatchCallAnalytics(analytics, crypto, activeAccountUseCase, customizationsLazy, channelName);
  }
}
