/*
 * Holds PinnedMessagesViewModel's fully qualified name as the string key for KeyModule's lazily
 * keyed map entry.
 */
package com.seldezo.ui;

public final class PinnedMessagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.PinnedMessagesViewModel";

  private PinnedMessagesViewModel_HiltModules_KeyModule_Provide_LazyMapKey(
      ) {
  }
}
