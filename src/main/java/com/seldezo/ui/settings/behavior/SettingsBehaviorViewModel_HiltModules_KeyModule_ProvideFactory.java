/*
 * Wraps KeyModule's provide result in a Factory of Boolean; get and the static provide both
 * delegate to KeyModule.provide, which returns true.
 */
package com.seldezo.ui.settings.behavior;

import dagger.internal.Factory;

public final class SettingsBehaviorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same instance, created once when InstanceHolder is first loaded.
   */
  public static SettingsBehaviorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsBehaviorViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsBehaviorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsBehaviorViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
