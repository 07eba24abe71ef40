/*
 * Creates GetSettingsOptionsUseCase objects for Dagger from four providers: a LanguageManager, a
 * SettingsRootEnvironment, an IapSettingsItem and an AdminConsoleBanner. The factory only stores
 * the providers. Each get() resolves all four and hands them to newInstance, which calls the
 * constructor, so the factory keeps no use case and makes a new one on every call. create is the
 * static way to get a factory, and newInstance builds the use case from values a caller already
 * holds.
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
    // Java evaluates the arguments left to right, so the language manager is resolved first. If
    // any get() throws, no use case is built and the exception reaches the caller.
    return newInstance(localeProvider.get(), environmentProvider.get(), iapItemProvider.get(), consoleAsoItemProvider.get());
  }

  public static GetSettingsOptionsUseCase_Factory create(Provider<LanguageManager> localeProvider,
      Provider<SettingsRootEnvironment> environmentProvider,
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
