/*
 * Holds the upsell view model's fully qualified class name, the key string for KeyModule's
 * provide.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel";

  private WorkDomainUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
