/*
 * Stores, as a string, the class name used as the lazy map key for KeyModule's Boolean entry.
 */
package com.seldezo.ui.adminconsolebanner;

public final class AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel";

  private AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
