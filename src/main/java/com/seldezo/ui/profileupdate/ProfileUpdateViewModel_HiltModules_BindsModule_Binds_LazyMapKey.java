/*
 * Holds ProfileUpdateViewModel's fully qualified name as the string form of BindsModule's lazy
 * class key. It must change if the class is renamed or moved.
 */
package com.seldezo.ui.profileupdate;

public final class ProfileUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.profileupdate.ProfileUpdateViewModel";

  private ProfileUpdateViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
