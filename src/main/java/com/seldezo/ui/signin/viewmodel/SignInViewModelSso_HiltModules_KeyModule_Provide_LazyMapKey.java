/*
 * Holds the view model's class name as text, used as the lazy map key for the KeyModule entry.
 */
package com.seldezo.ui.signin.viewmodel;

public final class SignInViewModelSso_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.signin.viewmodel.SignInViewModelSso";

  private SignInViewModelSso_HiltModules_KeyModule_Provide_LazyMapKey() {}
}
