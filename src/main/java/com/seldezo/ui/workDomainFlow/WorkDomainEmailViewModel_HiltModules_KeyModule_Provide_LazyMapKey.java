/*
 * Holds the fully qualified class name used as KeyModule's lazy map key, matching the BindsModule
 * key string.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel";

  private WorkDomainEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
