/*
 * Holds the fully qualified name of IapManageChangeViewModel as a constant string map key.
 */
package com.seldezo.ui.iap.view;

public final class IapManageChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private IapManageChangeViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.iap.view.IapManageChangeViewModel";
}
