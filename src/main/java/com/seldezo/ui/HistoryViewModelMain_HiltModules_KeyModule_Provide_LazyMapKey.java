/*
 * Holds the same class-name string for KeyModule's LazyClassKey entry that the BindsModule key
 * holder uses.
 */
package com.seldezo.ui;

public final class HistoryViewModelMain_HiltModules_KeyModule_Provide_LazyMapKey {
  private HistoryViewModelMain_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryViewModelMain";
}
