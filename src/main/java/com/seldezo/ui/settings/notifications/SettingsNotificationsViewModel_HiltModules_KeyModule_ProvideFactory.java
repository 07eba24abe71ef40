/*
 * Turns KeyModule.provide() into a Factory of Boolean that always returns true. Having no fields,
 * it is shared: create() returns the holder's single instance, created once when InstanceHolder is
 * first loaded.
 */
package com.seldezo.ui.settings.notifications;

import dagger.internal.Factory;

public final class SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsNotificationsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
