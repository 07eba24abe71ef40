/*
 * Builds a SettingsNotificationsDetailViewModel from a SettingsEnvironment provider, which get()
 * calls once per view model built.
 */
package com.seldezo.ui.settings.notifications;

import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsNotificationsDetailViewModel_Factory implements Factory<SettingsNotificationsDetailViewModel> {
  private final Provider<SettingsEnvironment> environmentProvider;

  public SettingsNotificationsDetailViewModel_Factory(
      Provider<SettingsEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  /**
   * Builds a new view model per call. Whether view models share an environment depends on the
   * provider's scope.
   */
  @Override
  public SettingsNotificationsDetailViewModel get() {
    return newInstance(environmentProvider.get());
  }

  public static SettingsNotificationsDetailViewModel_Factory create(
      Provider<SettingsEnvironment> environmentProvider) {
    return new SettingsNotificationsDetailViewModel_Factory(environmentProvider);
  }

  /**
   * Skips the provider when the caller already holds an environment.
   */
  public static SettingsNotificationsDetailViewModel newInstance(SettingsEnvironment environment) {
    return new SettingsNotificationsDetailViewModel(environment);
  }
}
