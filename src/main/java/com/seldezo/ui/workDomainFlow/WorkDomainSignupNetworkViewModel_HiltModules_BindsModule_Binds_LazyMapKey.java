/*
 * Holds the view model's fully qualified class name as a string, the lazy map key used by
 * BindsModule.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainSignupNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel";

  private WorkDomainSignupNetworkViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
