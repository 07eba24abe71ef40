/*
 * Holds the view model's fully qualified class name as the lazy class key string for the
 * BindsModule map entry.
 */
package com.seldezo.ui;

public final class HistoryMessageIndicatorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryMessageIndicatorsViewModel";

  private HistoryMessageIndicatorsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
