/*
 * Keeps as a constant the class name tied to the @LazyClassKey on BindsModule.binds; it cannot be
 * instantiated.
 */
package com.seldezo.ui.introflow;

public final class PermissionsPrimingFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel";

  private PermissionsPrimingFragmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {}
}
