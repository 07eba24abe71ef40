/*
 * Holds the class-name string that keys BindsModule's lazy map entry.
 */
package com.seldezo.ui;

public final class AccountsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.AccountsViewModel";

  private AccountsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
