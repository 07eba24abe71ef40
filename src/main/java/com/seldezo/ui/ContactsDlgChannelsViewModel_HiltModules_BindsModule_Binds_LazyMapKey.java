/*
 * Holds the class-name string used as the lazy map key for the BindsModule binding.
 */
package com.seldezo.ui;

public final class ContactsDlgChannelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private ContactsDlgChannelsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.ContactsDlgChannelsViewModel";
}
