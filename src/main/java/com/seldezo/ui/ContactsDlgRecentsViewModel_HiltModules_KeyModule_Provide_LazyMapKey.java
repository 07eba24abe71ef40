package com.seldezo.ui;

/**
 * Must hold the same class name as the binds-side key. If the two strings differ, the two map
 * entries no longer pair up.
 */
public final class ContactsDlgRecentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The value of this key should correspond to the fully qualified lazy map key of the ViewModel type corresponding to this module.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.ContactsDlgRecentsViewModel";

  private ContactsDlgRecentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
