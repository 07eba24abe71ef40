/*
 * Builds GetSettingsOptionsUseCase objects for Dagger from providers of a LanguageManager, a
 * SettingsRootEnvironment, an IapSettingsItem and an AdminConsoleBanner. get() asks each provider
 * for a value in that order and passes the results to newInstance, which calls the constructor.
 * Nothing is cached, so every get() returns a new use case.
 */
package com.seldezo.ui.settings.root;

import com.seldezo.iap.IapSettingsItem;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSettingsOptionsUseCase_Factory implements Factory<GetSettingsOptionsUseCase> {
  private final Provider<LanguageManager> localeProvider;

  private final Provider<SettingsRootEnvironment> environmentProvider;

  private final Provider<IapSettingsItem> iapItemProvider;

  /**
   * Supplies the AdminConsoleBanner that newInstance passes as the fourth constructor argument.
   */
  private final Provider<AdminConsoleBanner> consoleAsoItemProvider;

  public GetSettingsOptionsUseCase_Factory(Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider,
      Provider<IapSettingsItem> iapItemProvider,
      Provider<AdminConsoleBanner> consoleAsoItemProvider) {
    this.localeProvider = localeProvider;
    this.environmentProvider = environmentProvider;
    this.iapItemProvider = iapItemProvider;
    this.consoleAsoItemProvider = consoleAsoItemProvider;
  }

  @Override
  public GetSettingsOptionsUseCase get() {
    return newInstance(localeProvider.get(), environmentProvider.get(), iapItemProvider.get(), consoleAsoItemProvider.get());
  }

  /**
   * Only stores the providers; none of them is called until get(), so building the factory
   * resolves nothing.
   */
  public static GetSettingsOptionsUseCase_Factory create(
      Provider<LanguageManager> localeProvider, Provider<SettingsRootEnvironment> environmentProvider,
      Provider<IapSettingsItem> iapItemProvider,
      Provider<AdminConsoleBanner> consoleAsoItemProvider) {
    return new GetSettingsOptionsUseCase_Factory(localeProvider, environmentProvider, iapItemProvider, consoleAsoItemProvider);
  }

  public static GetSettingsOptionsUseCase newInstance(LanguageManager locale,
      SettingsRootEnvironment environment, IapSettingsItem iapItem,
      AdminConsoleBanner consoleAsoItem) {
    return new GetSettingsOptionsUseCase(locale, environment, iapItem, consoleAsoItem);
  }
}
