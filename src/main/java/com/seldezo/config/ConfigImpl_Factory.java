/*
 * Builds ConfigStore objects for injection through the Dagger Factory interface. Five javax.inject
 * providers are stored at construction. Each call to get pulls one value from every provider and
 * hands them, in constructor order, to newInstance, which calls the ConfigStore constructor.
 * create does the same as the constructor, and newInstance builds a store from values the caller
 * already holds, with no providers involved.
 */
package com.seldezo.config;

import com.seldezo.core.Logger;
import com.seldezo.util.Theme;
import com.seldezo.zac.ExternalConfigSetup;

import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

public final class ConfigImpl_Factory implements Factory<ConfigStore> {
  private final Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider;

  private final Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider;

  /**
   * The provider supplies the Optional itself, so whether external setup is present is decided
   * wherever this provider comes from. An empty Optional is passed on to ConfigStore unchanged.
   */
  private final Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider;

  private final Provider<Logger> loggerProvider;

  public ConfigImpl_Factory(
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

  public static ConfigImpl_Factory create(
      Provider<ConfigEntryDecentralized<Theme>> lightThemeProvider,
      Provider<ConfigEntryDecentralized<Integer>> fontBoostProvider,
      Provider<ConfigEntryDecentralized<Integer>> fixedOrientationProvider,
      Provider<Optional<ExternalConfigSetup>> optionalExternalConfigSetupProvider,
      Provider<Logger> loggerProvider) {
    return new ConfigImpl_Factory(lightThemeProvider, fontBoostProvider, fixedOrientationProvider, optionalExternalConfigSetupProvider, loggerProvider);
  }

  public static ConfigStore newInstance(ConfigEntryDecentralized<Theme> lightTheme,
      ConfigEntryDecentralized<Integer> fontBoost, ConfigEntryDecentralized<Integer> fixedOrientation,
      Optional<ExternalConfigSetup> optionalExternalConfigSetup, Logger logger) {
    return new ConfigStore(lightTheme, fontBoost, fixedOrientation, optionalExternalConfigSetup, logger);
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in field order.
   * Nothing is cached in this class, so each get call constructs a new ConfigStore, even when the
   * providers hand back shared objects.
   */
  @Override
  public ConfigStore get() {
    return newInstance(lightThemeProvider.get(), fontBoostProvider.get(), fixedOrientationProvider.get(), optionalExternalConfigSetupProvider.get(), loggerProvider.get());
  }
}
