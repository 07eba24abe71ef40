/*
 * Builds a SettingsNotificationsViewModel from a settings environment and a plugin registry. Both
 * providers are resolved on each get(), environment first, and passed to the view model's
 * constructor through newInstance().
 */
package com.seldezo.ui.settings.notifications;

import com.seldezo.plugins.PluginRegistry;
import com.seldezo.ui.settings.SettingsEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsNotificationsViewModel_Factory implements Factory<SettingsNotificationsViewModel> {
  private final Provider<SettingsEnvironment> environmentProvider;

  /**
   * Resolved afresh on every get(), so whether view models share one registry depends on this
   * provider.
   */
  private final Provider<PluginRegistry> plugInRegistryProvider;

  public SettingsNotificationsViewModel_Factory(Provider<SettingsEnvironment> environmentProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
    this.environmentProvider = environmentProvider;
    this.plugInRegistryProvider = plugInRegistryProvider;
  }

  @Override
  public SettingsNotificationsViewModel get() {
    return newInstance(environmentProvider.get(), plugInRegistryProvider.get());
  }

  public static SettingsNotificationsViewModel_Factory create(
      Provider<SettingsEnvironment> environmentProvider,
      Provider<PluginRegistry> plugInRegistryProvider) {
    return new SettingsNotificationsViewModel_Factory(environmentProvider, plugInRegistryProvider);
  }

  /**
   * For callers that already hold both values and need no providers.
   */
  public static SettingsNotificationsViewModel newInstance(SettingsEnvironment environment,
      PluginRegistry plugInRegistry) {
    return new SettingsNotificationsViewModel(environment, plugInRegistry);
  }
}
