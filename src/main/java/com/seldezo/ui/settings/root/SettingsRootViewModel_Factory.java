/*
 * Builds SettingsRootViewModel objects for Dagger from six providers. get() resolves all of them
 * in argument order and calls newInstance, so each call makes a new view model and the factory
 * keeps none. One dependency is GetSettingsOptionsUseCase, the type that
 * GetSettingsOptionsUseCase_Factory builds. The view model and its use case therefore each get a
 * SettingsRootEnvironment, an IapSettingsItem and a LanguageManager from their own provider calls.
 * Whether these are the same objects depends on how the types are bound, not on this code.
 */
package com.seldezo.ui.settings.root;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.UiManager;
import com.seldezo.iap.IapSettingsItem;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsRootViewModel_Factory implements Factory<SettingsRootViewModel> {
  private final Provider<SettingsRootEnvironment> environmentProvider;

  private final Provider<IapSettingsItem> iapItemProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Resolved last in get(), so its get() runs after the other five arguments have been obtained.
   */
  private final Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider;

  public SettingsRootViewModel_Factory(Provider<SettingsRootEnvironment> environmentProvider,
      Provider<IapSettingsItem> iapItemProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider) {
    this.environmentProvider = environmentProvider;
    this.iapItemProvider = iapItemProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.getSettingsOptionsUseCaseProvider = getSettingsOptionsUseCaseProvider;
  }

  @Override
  public SettingsRootViewModel get() {
    return newInstance(environmentProvider.get(), iapItemProvider.get(), diagnosticsProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), getSettingsOptionsUseCaseProvider.get());
  }

  public static SettingsRootViewModel_Factory create(
      Provider<SettingsRootEnvironment> environmentProvider,
      Provider<IapSettingsItem> iapItemProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<GetSettingsOptionsUseCase> getSettingsOptionsUseCaseProvider) {
    return new SettingsRootViewModel_Factory(environmentProvider, iapItemProvider, diagnosticsProvider, uiManagerProvider, languageManagerProvider, getSettingsOptionsUseCaseProvider);
  }

  /**
   * Takes resolved values, so a caller can build the view model without any providers.
   */
  public static SettingsRootViewModel newInstance(SettingsRootEnvironment environment,
      IapSettingsItem iapItem, Diagnostics diagnostics, UiManager uiManager,
      LanguageManager languageManager,
      GetSettingsOptionsUseCase getSettingsOptionsUseCase) {
    return new SettingsRootViewModel(environment, iapItem, diagnostics, uiManager, languageManager, getSettingsOptionsUseCase);
  }
}
