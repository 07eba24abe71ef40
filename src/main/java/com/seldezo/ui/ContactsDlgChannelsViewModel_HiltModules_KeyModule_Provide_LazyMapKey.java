/*
 * Holds the same class-name key for the KeyModule binding, matching the BindsModule key string.
 */
package com.seldezo.ui;

public final class ContactsDlgChannelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private ContactsDlgChannelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.ContactsDlgChannelsViewModel";
}
