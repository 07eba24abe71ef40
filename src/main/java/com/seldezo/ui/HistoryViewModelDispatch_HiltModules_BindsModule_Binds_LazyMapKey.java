/*
 * Holds, as a string, the class name used as the LazyClassKey of the BindsModule map entry.
 */
package com.seldezo.ui;

public final class HistoryViewModelDispatch_HiltModules_BindsModule_Binds_LazyMapKey {
  private HistoryViewModelDispatch_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryViewModelDispatch";
}
