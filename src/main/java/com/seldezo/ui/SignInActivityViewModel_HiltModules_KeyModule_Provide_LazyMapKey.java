/*
 * Holds the same class-name string as the binds key, used here for the KeyModule map entry.
 */
package com.seldezo.ui;

public final class SignInActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.SignInActivityViewModel";

  private SignInActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
