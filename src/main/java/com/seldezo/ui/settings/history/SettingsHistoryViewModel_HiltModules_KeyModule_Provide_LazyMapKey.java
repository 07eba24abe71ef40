/*
 * Holds SettingsHistoryViewModel's fully qualified name as a string, matching the @LazyClassKey on
 * KeyModule.provide.
 */
package com.seldezo.ui.settings.history;

public final class SettingsHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.history.SettingsHistoryViewModel";

  private SettingsHistoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
