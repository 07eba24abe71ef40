/*
 * Builds a SettingsHistoryViewModel from a SettingsHistoryEnvironment provider. The environment is
 * resolved anew on each get(), so every view model gets whatever instance that provider hands out.
 */
package com.seldezo.ui.settings.history;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsHistoryViewModel_Factory implements Factory<SettingsHistoryViewModel> {
  private final Provider<SettingsHistoryEnvironment> environmentProvider;

  public SettingsHistoryViewModel_Factory(Provider<SettingsHistoryEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public SettingsHistoryViewModel get() {
    return newInstance(environmentProvider.get());
  }

  public static SettingsHistoryViewModel_Factory create(
      Provider<SettingsHistoryEnvironment> environmentProvider) {
    return new SettingsHistoryViewModel_Factory(environmentProvider);
  }

  /**
   * Builds the view model directly from an environment that is already resolved.
   */
  public static SettingsHistoryViewModel newInstance(SettingsHistoryEnvironment environment) {
    return new SettingsHistoryViewModel(environment);
  }
}
