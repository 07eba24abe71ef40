/*
 * Holds ProfileUpdateViewModel's fully qualified name as the string form of KeyModule's lazy class
 * key. It must match the class's actual name.
 */
package com.seldezo.ui.profileupdate;

public final class ProfileUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.profileupdate.ProfileUpdateViewModel";

  private ProfileUpdateViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
