/*
 * Keeps the view model's fully qualified class name as the string key for the BindsModule map
 * entry.
 */
package com.seldezo.ui;

public final class SignInActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.SignInActivityViewModel";

  private SignInActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
