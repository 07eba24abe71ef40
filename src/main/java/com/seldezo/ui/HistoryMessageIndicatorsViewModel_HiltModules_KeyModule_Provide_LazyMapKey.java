/*
 * Holds the same class name string, used as the lazy class key for the KeyModule provide() map
 * entry.
 */
package com.seldezo.ui;

public final class HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.HistoryMessageIndicatorsViewModel";

  private HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
