/*
 * Injects the analytics and languageManager fields of WorkDomainSignupCompanyFragment from two
 * providers stored at construction. injectMembers resolves each one with get() and writes it
 * through the static inject methods.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkDomainSignupCompanyFragment_MembersInjector implements MembersInjector<WorkDomainSignupCompanyFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public WorkDomainSignupCompanyFragment_MembersInjector(
      Provider<OnboardingAnalytics> analyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<WorkDomainSignupCompanyFragment> create(
      Provider<OnboardingAnalytics> analyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new WorkDomainSignupCompanyFragment_MembersInjector(analyticsProvider, languageManagerProvider);
  }

  /**
   * Static, so a caller can set the field without an injector. It assigns directly, which needs
   * the field to be visible in this package, and it overwrites any earlier value.
   */
  public static void injectAnalytics(WorkDomainSignupCompanyFragment instance,
      OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectLanguageManager(WorkDomainSignupCompanyFragment instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  @Override
  public void injectMembers(WorkDomainSignupCompanyFragment instance) {
    // Analytics is fetched first. If the languageManager get() throws, analytics stays set and
    // languageManager stays unassigned.
    injectAnalytics(instance, analyticsProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }
}
