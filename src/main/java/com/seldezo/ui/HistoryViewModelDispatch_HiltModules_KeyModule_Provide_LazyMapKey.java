/*
 * Holds, as a string, the class name used as the LazyClassKey of the KeyModule map entry.
 */
package com.seldezo.ui;

public final class HistoryViewModelDispatch_HiltModules_KeyModule_Provide_LazyMapKey {
  private HistoryViewModelDispatch_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryViewModelDispatch";
}
