/*
 * Holds the same class name string, used as the key-module map key.
 */
package com.seldezo.ui;

public final class PttButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private PttButtonViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.PttButtonViewModel";
}
