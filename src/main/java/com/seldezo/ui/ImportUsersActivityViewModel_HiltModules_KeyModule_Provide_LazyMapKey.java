/*
 * Holds the class name that gives KeyModule's lazy class map key in string form; it matches the
 * BindsModule key.
 */
package com.seldezo.ui;

public final class ImportUsersActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.ImportUsersActivityViewModel";

  private ImportUsersActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey(
      ) {
  }
}
