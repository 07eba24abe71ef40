/*
 * Creates AboutActivityViewModel instances for Dagger. get() pulls a LanguageManager, a UiManager,
 * a Customizations and a Diagnostics from their providers, in that order, and hands them to
 * newInstance, which calls the view model's constructor. create only bundles the providers into a
 * new factory. Nothing is cached, so each get() builds a fresh view model and makes a fresh get()
 * call on each provider.
 */
package com.seldezo.ui.settings.support;

import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutActivityViewModel_Factory implements Factory<AboutActivityViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public AboutActivityViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<Customizations> customizationsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.customizationsProvider = customizationsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static AboutActivityViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<Customizations> customizationsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new AboutActivityViewModel_Factory(languageManagerProvider, uiManagerProvider, customizationsProvider, diagnosticsProvider);
  }

  /**
   * Static, so callers that already hold the four dependencies can build the view model without
   * any providers.
   */
  public static AboutActivityViewModel newInstance(LanguageManager languageManager,
      UiManager uiManager, Customizations customizations, Diagnostics diagnostics) {
    return new AboutActivityViewModel(languageManager, uiManager, customizations, diagnostics);
  }

  @Override
  public AboutActivityViewModel get() {
    // An exception from any provider stops the call before the constructor runs.
    return newInstance(languageManagerProvider.get(), uiManagerProvider.get(), customizationsProvider.get(), diagnosticsProvider.get());
  }
}
