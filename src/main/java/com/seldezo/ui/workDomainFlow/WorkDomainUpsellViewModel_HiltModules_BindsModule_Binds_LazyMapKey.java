/*
 * Holds the upsell view model's fully qualified class name as a string, the lazy map key for
 * BindsModule.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel";

  private WorkDomainUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
