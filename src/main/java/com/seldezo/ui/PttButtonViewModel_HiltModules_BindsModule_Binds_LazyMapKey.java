/*
 * Holds the fully qualified class name used as the binds-module map key.
 */
package com.seldezo.ui;

public final class PttButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private PttButtonViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.PttButtonViewModel";
}
