/*
 * Holds the class name string used as the lazy key for KeyModule's entry.
 */
package com.seldezo.ui;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.MainActivityViewModel";

  private MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
