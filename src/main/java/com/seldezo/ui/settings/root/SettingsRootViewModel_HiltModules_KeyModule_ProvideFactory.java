/*
 * Supplies KeyModule.provide's boolean to Dagger as a Factory. The factory has no state, so create
 * always returns the one shared instance in InstanceHolder, which the JVM builds the first time
 * that holder class is used.
 */
package com.seldezo.ui.settings.root;

import dagger.internal.Factory;

public final class SettingsRootViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsRootViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsRootViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsRootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsRootViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
