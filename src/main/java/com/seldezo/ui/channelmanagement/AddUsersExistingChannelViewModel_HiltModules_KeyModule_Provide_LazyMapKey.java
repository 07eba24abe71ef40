/*
 * Class-name key for the KeyModule entry. It must equal both the binds key and the view model's
 * full name.
 */
package com.seldezo.ui.channelmanagement;

public final class AddUsersExistingChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel";

  private AddUsersExistingChannelViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
