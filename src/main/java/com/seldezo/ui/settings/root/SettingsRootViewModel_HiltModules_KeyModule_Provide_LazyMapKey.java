/*
 * Holds SettingsRootViewModel's fully qualified name as a string, the lazy key for KeyModule's
 * provide entry.
 */
package com.seldezo.ui.settings.root;

public final class SettingsRootViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private SettingsRootViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.root.SettingsRootViewModel";
}
