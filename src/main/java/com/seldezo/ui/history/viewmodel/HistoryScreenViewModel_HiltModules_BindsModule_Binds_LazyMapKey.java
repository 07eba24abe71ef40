/*
 * Holds the class-name string that keys the BindsModule map entry, matching
 * HistoryScreenViewModel's fully qualified name.
 */
package com.seldezo.ui.history.viewmodel;

public final class HistoryScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private HistoryScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.history.viewmodel.HistoryScreenViewModel";
}
