/*
 * Keeps as a constant the class name tied to the @LazyClassKey on KeyModule.provide; it cannot be
 * instantiated.
 */
package com.seldezo.ui.introflow;

public final class PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel";

  private PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {}
}
