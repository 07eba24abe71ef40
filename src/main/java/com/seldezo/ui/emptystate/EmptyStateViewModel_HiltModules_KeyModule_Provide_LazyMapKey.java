/*
 * Keeps EmptyStateViewModel's class name as the string key for KeyModule's lazy map entry.
 */
package com.seldezo.ui.emptystate;

public final class EmptyStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.emptystate.EmptyStateViewModel";

  private EmptyStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
