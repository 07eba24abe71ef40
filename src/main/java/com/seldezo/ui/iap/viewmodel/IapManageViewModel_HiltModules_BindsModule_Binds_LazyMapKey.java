/*
 * Holds IapManageViewModel's fully qualified name as a constant string for its BindsModule map
 * key.
 */
package com.seldezo.ui.iap.viewmodel;

public final class IapManageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private IapManageViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.iap.viewmodel.IapManageViewModel";
}
