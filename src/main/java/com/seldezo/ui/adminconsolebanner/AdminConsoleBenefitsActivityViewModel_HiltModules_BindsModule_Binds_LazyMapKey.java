/*
 * Stores, as a string, the class name used as the lazy map key for BindsModule's view model
 * binding.
 */
package com.seldezo.ui.adminconsolebanner;

public final class AdminConsoleBenefitsActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel";

  private AdminConsoleBenefitsActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
