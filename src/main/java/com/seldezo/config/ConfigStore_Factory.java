/*
 * Creates ConfigStore objects for Dagger from five javax.inject providers. get draws one value
 * from each provider and forwards them to newInstance, which calls the ConfigStore constructor
 * directly. create wraps the constructor, and newInstance can also be called on its own with
 * values already in hand. The class takes the same inputs and builds the same type as
 * ConfigImpl_Factory.
 */
package com.seldezo.config;

import com.seldezo.core.Logger;
import com.seldezo.util.Theme;
import com.seldezo.zac.ExternalConfigSetup;

import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class ConfigStore_Factory implements Factory<ConfigStore> {
  private final Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * The provider's output is an Optional that may be empty. It reaches ConfigStore as given, with
   * no default filled in here.
   */
  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<Logger> loggerProvider;

  public ConfigStore_Factory(
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    this.lightThemeProvider = lightThemeProvider;
    this.fontBoostProvider = fontBoostProvider;
    this.fixedOrientationProvider = fixedOrientationProvider;
    this.optionalExternalConfigSetupProvider = optionalExternalConfigSetupProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * The arguments are evaluated left to right, so the providers are called in field order. No
   * result is stored, so every get call produces a separate ConfigStore, even if each provider
   * returns the same objects every time.
   */
  @Override
  public ConfigStore get() {
    return newInstance(lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), optionalExternalConfigSetupProvider.get(), loggerProvider.get());
  }

  public static ConfigStore_Factory create(
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    return new ConfigStore_Factory(lightThemeProvider, fontBoostProvider, fixedOrientationProvider, optionalExternalConfigSetupProvider, loggerProvider);
  }

  public static ConfigStore newInstance(ConfigEntryDecentralized<Theme> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost, ConfigEntryDecentralized<Integer> fixedOrientation,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Logger logger) {
    return new ConfigStore(lightTheme, fontBoost, fixedOrientation, optionalExternalConfigSetup, logger);
  }
}
