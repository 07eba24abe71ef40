/*
 * Exposes KeyModule.provide() as a stateless, shared Factory of Boolean that always yields true.
 * The holder class defers creating the single instance until create() first touches it. The JVM's
 * class initialization makes that creation happen once.
 */
package com.seldezo.ui.settings.history;

import dagger.internal.Factory;

public final class SettingsHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsHistoryViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsHistoryViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
