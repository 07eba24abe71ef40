/*
 * Fills the analytics and languageManager fields of a SignupSurveyFragment from two Providers.
 * create builds the injector from those providers. injectMembers draws one value from each and
 * hands it to the matching static setter, which writes the field directly.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.analytics.OnboardingAnalytics;
import com.seldezo.localization.LanguageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupSurveyFragment_MembersInjector implements MembersInjector<SignupSurveyFragment> {
  private final Provider<OnboardingAnalytics> analyticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public SignupSurveyFragment_MembersInjector(Provider<OnboardingAnalytics> analyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  public static MembersInjector<SignupSurveyFragment> create(
      Provider<OnboardingAnalytics> analyticsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new SignupSurveyFragment_MembersInjector(analyticsProvider, languageManagerProvider);
  }

  @Override
  public void injectMembers(SignupSurveyFragment instance) {
    // Analytics is set before the language manager, and each Provider is asked once per injected
    // fragment.
    injectAnalytics(instance, analyticsProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
  }

  public static void injectAnalytics(SignupSurveyFragment instance, OnboardingAnalytics analytics) {
    // Plain field write with no null check, so the field must be reachable from this package.
    instance.analytics = analytics;
  }

  public static void injectLanguageManager(SignupSurveyFragment instance,
      LanguageManager languageManager) {
    instance.languageManager = languageManager;
  }
}
