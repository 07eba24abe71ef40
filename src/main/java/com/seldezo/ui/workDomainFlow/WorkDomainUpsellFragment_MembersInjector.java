/*
 * Fills the language manager and analytics fields of a WorkDomainUpsellFragment from two Dagger
 * providers. injectMembers resolves the language manager first, then analytics. Each value goes
 * through a static setter that writes the fragment field directly, and the setters can also be
 * called alone with plain values.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class WorkDomainUpsellFragment_MembersInjector implements MembersInjector<WorkDomainUpsellFragment> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<OnboardingAnalytics> analyticsProvider;

  public WorkDomainUpsellFragment_MembersInjector(
      Provider<LanguageManager> languageManagerProvider,
      Provider<OnboardingAnalytics> analyticsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WorkDomainUpsellFragment> create(
      Provider<LanguageManager> languageManagerProvider,
      Provider<OnboardingAnalytics> analyticsProvider) {
    return new WorkDomainUpsellFragment_MembersInjector(languageManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(WorkDomainUpsellFragment instance) {
    // Values are fetched only when a fragment is injected, once per call, and not when the
    // injector is constructed.
    injectLanguageManager(instance, languageManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectLanguageManager(WorkDomainUpsellFragment instance,
      LanguageManager languageManager) {
    // Direct assignment, so the fragment field must be visible to this class. A null argument is
    // stored as given.
    instance.languageManager = languageManager;
  }

  public static void injectAnalytics(WorkDomainUpsellFragment instance,
      OnboardingAnalytics analytics) {
    instance.analytics = analytics;
  }
}
