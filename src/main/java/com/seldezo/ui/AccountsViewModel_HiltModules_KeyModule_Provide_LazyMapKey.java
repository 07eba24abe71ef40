/*
 * Holds the class-name string that keys KeyModule's entry, equal to BindsModule's key.
 */
package com.seldezo.ui;

public final class AccountsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.AccountsViewModel";

  private AccountsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
