/*
 * Holds the same class-name key string as the BindsModule one, here for the KeyModule entry; the
 * two strings must stay equal.
 */
package com.seldezo.ui.emergencyUpsell;

public final class EmergencyUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private EmergencyUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel";
}
