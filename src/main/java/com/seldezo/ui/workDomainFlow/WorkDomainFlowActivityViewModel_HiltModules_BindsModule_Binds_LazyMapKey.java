/*
 * Holds the fully qualified class name used as BindsModule's lazy map key, so the view model class
 * need not be referenced directly.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainFlowActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel";

  private WorkDomainFlowActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
