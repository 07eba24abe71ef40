package com.seldezo.ui;

/**
 * The string must equal the view model's fully qualified class name. Renaming or moving the class
 * without updating it breaks the lookup.
 */
public final class ContactsDlgRecentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The value of this key should correspond to the fully qualified lazy map key of the ViewModel type corresponding to this module.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.ContactsDlgRecentsViewModel";

  private ContactsDlgRecentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
