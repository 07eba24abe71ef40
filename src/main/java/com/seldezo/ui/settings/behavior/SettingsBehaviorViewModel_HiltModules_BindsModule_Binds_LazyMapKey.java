/*
 * Holds the SettingsBehaviorViewModel class name as a string, the key name for BindsModule's binds
 * map entry.
 */
package com.seldezo.ui.settings.behavior;

public final class SettingsBehaviorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private SettingsBehaviorViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel";
}
