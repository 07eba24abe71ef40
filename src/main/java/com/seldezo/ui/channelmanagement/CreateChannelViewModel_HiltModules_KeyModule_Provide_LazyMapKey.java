/*
 * Lazy key name for the KeyModule entry. It must match the binds key and the class's full name.
 */
package com.seldezo.ui.channelmanagement;

public final class CreateChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.channelmanagement.CreateChannelViewModel";

  private CreateChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
