/*
 * Holds SettingsRootViewModel's fully qualified name as a string, the lazy key for BindsModule's
 * binds entry.
 */
package com.seldezo.ui.settings.root;

public final class SettingsRootViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private SettingsRootViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.root.SettingsRootViewModel";
}
