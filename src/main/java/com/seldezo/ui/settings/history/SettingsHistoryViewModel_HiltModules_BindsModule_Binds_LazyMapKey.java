/*
 * Holds the fully qualified name of SettingsHistoryViewModel as a string, matching the
 * @LazyClassKey on BindsModule.binds.
 */
package com.seldezo.ui.settings.history;

public final class SettingsHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.history.SettingsHistoryViewModel";

  private SettingsHistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
