/*
 * Supplies KeyModule.provide()'s constant true as a Factory of Boolean. The factory keeps no
 * state, so create() always hands back one shared instance. The holder class builds that instance
 * on first access, under the JVM's one-time class initialization.
 */
package com.seldezo.ui.settings.notifications;

import dagger.internal.Factory;

public final class SettingsNotificationsDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsNotificationsDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsNotificationsDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsNotificationsDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsNotificationsDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
