/*
 * Holds the class-name string that keys IapManageChangeViewModel's @LazyClassKey map entries.
 */
package com.seldezo.ui.iap.view;

public final class IapManageChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.iap.view.IapManageChangeViewModel";

  private IapManageChangeViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
