/*
 * Holds the same fully qualified class name as the BindsModule key class, here as the key string
 * for KeyModule's provide.
 */
package com.seldezo.ui.workDomainFlow;

public final class WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel";

  private WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
