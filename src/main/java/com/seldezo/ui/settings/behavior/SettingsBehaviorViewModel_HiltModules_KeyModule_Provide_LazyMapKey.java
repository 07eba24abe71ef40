/*
 * Holds the SettingsBehaviorViewModel class name as a string, the key name for KeyModule's provide
 * map entry.
 */
package com.seldezo.ui.settings.behavior;

public final class SettingsBehaviorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private SettingsBehaviorViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel";
}
