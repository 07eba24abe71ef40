/*
 * Holds PinnedMessagesViewModel's fully qualified name as the string key for the lazily keyed
 * BindsModule map entry.
 */
package com.seldezo.ui;

public final class PinnedMessagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.PinnedMessagesViewModel";

  private PinnedMessagesViewModel_HiltModules_BindsModule_Binds_LazyMapKey(
      ) {
  }
}
