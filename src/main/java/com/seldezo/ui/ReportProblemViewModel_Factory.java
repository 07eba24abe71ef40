/*
 * Builds ReportProblemViewModel objects from three stored providers: get() resolves the
 * diagnostics, language manager and UI manager and hands them to newInstance, which calls the
 * constructor with them in that order.
 */
package com.seldezo.ui;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportProblemViewModel_Factory implements Factory<ReportProblemViewModel> {
  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  public ReportProblemViewModel_Factory(Provider<Diagnostics> diagnosticsProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<UiManager> uiManagerProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
  }

  /**
   * Returns a new ViewModel on every call and caches nothing; the providers are resolved left to
   * right, so if one throws, the later ones are not called.
   */
  @Override
  public ReportProblemViewModel get() {
    return newInstance(diagnosticsProvider.get(), languageManagerProvider.get(), uiManagerProvider.get());
  }

  public static ReportProblemViewModel_Factory create(Provider<Diagnostics> diagnosticsProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<UiManager> uiManagerProvider) {
    return new ReportProblemViewModel_Factory(diagnosticsProvider, languageManagerProvider, uiManagerProvider);
  }

  /**
   * Static, so callers that already hold the three dependencies can build the ViewModel without
   * providers.
   */
  public static ReportProblemViewModel newInstance(Diagnostics diagnostics,
      LanguageManager languageManager, UiManager uiManager) {
    return new ReportProblemViewModel(diagnostics, languageManager, uiManager);
  }
}
