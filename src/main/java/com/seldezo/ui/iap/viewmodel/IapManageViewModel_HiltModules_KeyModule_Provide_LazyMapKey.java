/*
 * Holds IapManageViewModel's fully qualified name as a constant string for its KeyModule map key.
 */
package com.seldezo.ui.iap.viewmodel;

public final class IapManageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private IapManageViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.iap.viewmodel.IapManageViewModel";
}
