/*
 * Holds the fully qualified WorkDomainSignupCompanyViewModel class name as a string constant for
 * KeyModule's lazy class-key boolean binding.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel";

  private WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
