/*
 * Holds, as a string constant, the fully qualified class name that matches BindsModule's
 * LazyClassKey entry.
 */
package com.seldezo.ui;

public final class HistoryViewModelMain_HiltModules_BindsModule_Binds_LazyMapKey {
  private HistoryViewModelMain_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryViewModelMain";
}
