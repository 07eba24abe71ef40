/*
 * Same key string as the BindsModule entry, so both maps use one key for HistoryScreenViewModel.
 */
package com.seldezo.ui.history.viewmodel;

public final class HistoryScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private HistoryScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.history.viewmodel.HistoryScreenViewModel";
}
