/*
 * Entry point that Hilt_EmergencyUpsellActivity casts its component to, to inject the activity.
 */
package com.seldezo.ui.emergencyUpsell;

public interface EmergencyUpsellActivity_GeneratedInjector {
  void injectEmergencyUpsellActivity(EmergencyUpsellActivity emergencyUpsellActivity);
}
