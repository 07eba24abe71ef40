/*
 * Holds the fully qualified WorkDomainFlowActivityViewModel class name as a string constant for
 * KeyModule's lazy class-key binding.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainFlowActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel";

  private WorkDomainFlowActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
