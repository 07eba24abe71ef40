/*
 * Fills four fields of a WorkDomainSignupNetworkFragment (analytics, dynamic link handler,
 * language manager and logger) from Dagger providers. The constructor or create only stores the
 * providers. injectMembers calls get on each provider in that order and passes each value to a
 * static setter, which assigns the fragment field directly. The static setters take plain values,
 * so one field can be set on its own without any provider.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.core.Logger;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class WorkDomainSignupNetworkFragment_MembersInjector implements MembersInjector<WorkDomainSignupNetworkFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<DynamicLinkHandler> dynamicLinkHandlerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Logger> loggerProvider;

  public WorkDomainSignupNetworkFragment_MembersInjector(
      Provider<OnboardingAnalytics> analyticsProvider,
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.dynamicLinkHandlerProvider = dynamicLinkHandlerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.loggerProvider = loggerProvider;
  }

  // Static entry point that does the same as the constructor. Nothing is cached, so each call
  // returns a new injector.
  public static MembersInjector<WorkDomainSignupNetworkFragment> create(
      Provider<OnboardingAnalytics> analyticsProvider,
      Provider<DynamicLinkHandler> dynamicLinkHandlerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<Logger> loggerProvider) {
    return new WorkDomainSignupNetworkFragment_MembersInjector(analyticsProvider, dynamicLinkHandlerProvider, languageManagerProvider, loggerProvider);
  }

  @Override
  public void injectMembers(WorkDomainSignupNetworkFragment instance) {
    // Providers are asked for a value only here, once per injected fragment, and not when the
    // injector is built.
    injectAnalytics(instance, analyticsProvider.get());
    injectDynamicLinkHandler(instance, dynamicLinkHandlerProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectAnalytics(WorkDomainSignupNetworkFragment instance,
      OnboardingAnalytics analytics) {
    // Writes the fragment field directly, so that field must be visible to this class. The
    // argument is stored as given, with no null check.
    instance.analytics = analytics;
  }

  public static void injectDynamicLinkHandler(WorkDomainSignupNetworkFragment instance,
      DynamicLinkHandler dynamicLinkHandler) {
    instance.dynamicLinkHandler = dynamicLinkHandler;
  }

  public static void injectLanguageManager(WorkDomainSignupNetworkFragment instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectLogger(WorkDomainSignupNetworkFragment instance, Logger logger) {
    instance.logger = logger;
  }
}
