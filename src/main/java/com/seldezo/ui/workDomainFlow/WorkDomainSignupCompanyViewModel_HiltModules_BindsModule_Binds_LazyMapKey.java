/*
 * Holds the fully qualified WorkDomainSignupCompanyViewModel class name as a string constant for
 * BindsModule's lazy class-key ViewModel binding.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainSignupCompanyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel";

  private WorkDomainSignupCompanyViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
