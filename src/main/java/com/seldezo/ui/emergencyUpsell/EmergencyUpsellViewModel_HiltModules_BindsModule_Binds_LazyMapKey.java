/*
 * Holds the fully qualified EmergencyUpsellViewModel class name used as the BindsModule lazy map
 * key; it must change if the class is renamed or moved.
 */
package com.seldezo.ui.emergencyUpsell;

public final class EmergencyUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private EmergencyUpsellViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel";
}
