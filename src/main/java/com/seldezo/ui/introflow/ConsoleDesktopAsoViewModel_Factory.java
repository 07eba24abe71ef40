/*
 * Builds ConsoleDesktopAsoViewModel instances for Dagger. It holds one Provider per constructor
 * argument and pulls a value from each on every get() call. The static create method wraps four
 * providers into a factory. newInstance is the one place that calls the view model constructor, so
 * get() and any direct caller share the same argument order.
 */
package com.seldezo.ui.introflow;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsoleDesktopAsoViewModel_Factory implements Factory<ConsoleDesktopAsoViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  public ConsoleDesktopAsoViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Time> timeProvider,
      Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.timeProvider = timeProvider;
    this.requestAsoEmailUseCaseProvider = requestAsoEmailUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ConsoleDesktopAsoViewModel get() {
    // Each call queries the four providers in constructor order. Whether a provider returns a
    // shared or a new object depends on that provider's own binding scope, not on this factory.
    return newInstance(languageManagerProvider.get(), timeProvider.get(), requestAsoEmailUseCaseProvider.get(), analyticsProvider.get());
  }

  public static ConsoleDesktopAsoViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Time> timeProvider,
      Provider<BannerStateFlowProvider> requestAsoEmailUseCaseProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new ConsoleDesktopAsoViewModel_Factory(languageManagerProvider, timeProvider, requestAsoEmailUseCaseProvider, analyticsProvider);
  }

  public static ConsoleDesktopAsoViewModel newInstance(LanguageManager languageManager,
      Time time, BannerStateFlowProvider requestAsoEmailUseCase,
      AnalyticsController analytics) {
    // The arguments must stay in constructor order: language manager, time, the banner state flow
    // provider passed as requestAsoEmailUseCase, then analytics.
    return new ConsoleDesktopAsoViewModel(languageManager, time, requestAsoEmailUseCase, analytics);
  }
}
