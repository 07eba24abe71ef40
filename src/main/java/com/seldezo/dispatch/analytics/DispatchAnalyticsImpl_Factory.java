/*
 * Builds DispatchCallAnalytics objects that need a channel name supplied at call time, alongside
 * four dependencies from the graph. The constructor or create stores one Provider per dependency.
 * Each get(channelName) then pulls the analytics controller, crypto and active-account use case
 * from their providers. It hands them, with a lazily resolved Customizations and the caller's
 * channel name, to newInstance, which calls the constructor, so every get call returns a new
 * object.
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
public final class DispatchAnalyticsImpl_Factory {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<GetActiveAccountUseCase> accountUseCaseProvider;

  private final Provider<Customizations> customizationsProvider;

  public DispatchAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Crypto> cryptoProvider, Provider<GetActiveAccountUseCase> accountUseCaseProvider,
      Provider<Customizations> customizationsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.customizationsProvider = customizationsProvider;
  }

  /**
   * Customizations is wrapped with DoubleCheck.lazy instead of being fetched, so its provider is
   * not consulted until the built object first asks for it. The Lazy then keeps that first value,
   * and because a new Lazy is made on each call, each DispatchCallAnalytics caches its own.
   */
  public DispatchCallAnalytics get(String channelName) {
    return newInstance(analyticsProvider.get(), cryptoProvider.get(), accountUseCaseProvider.get(), DoubleCheck.lazy(customizationsProvider), channelName);
  }

  public static DispatchAnalyticsImpl_Factory create(Provider<AnalyticsController> analyticsProvider,
      Provider<Crypto> cryptoProvider, Provider<GetActiveAccountUseCase> accountUseCaseProvider,
      Provider<Customizations> customizationsProvider) {
    return new DispatchAnalyticsImpl_Factory(analyticsProvider, cryptoProvider, accountUseCaseProvider, customizationsProvider);
  }

  public static DispatchCallAnalytics newInstance(AnalyticsController analytics, Crypto crypto,
      GetActiveAccountUseCase activeAccountUseCase, Lazy<Customizations> customizationsLazy,
      String channelName) {
    return new DispatchCallAnalytics(analytics, crypto, activeAccountUseCase, customizationsLazy, channelName);
  }
}
