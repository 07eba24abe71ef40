/*
 * Holds the class name that gives BindsModule's lazy class map key in string form.
 */
package com.seldezo.ui;

public final class ImportUsersActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.ImportUsersActivityViewModel";

  private ImportUsersActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey(
      ) {
  }
}
