/*
 * Keeps AboutActivityViewModel's fully qualified class name in a String constant and cannot be
 * instantiated.
 */
package com.seldezo.ui.settings.support;

public final class AboutActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.support.AboutActivityViewModel";

  private AboutActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
