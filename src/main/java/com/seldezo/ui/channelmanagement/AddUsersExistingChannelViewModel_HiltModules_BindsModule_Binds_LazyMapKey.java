/*
 * Holds the view model's fully qualified name as a lazy map key string, so it must be updated if
 * the class is renamed or moved.
 */
package com.seldezo.ui.channelmanagement;

public final class AddUsersExistingChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel";

  private AddUsersExistingChannelViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
