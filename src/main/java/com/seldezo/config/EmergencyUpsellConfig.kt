/*
 * Declares one read-only boolean flag, isEmergencyUpsellEnabled, with no setter or observer.
 */
package com.seldezo.config

interface EmergencyUpsellConfig {
    val isEmergencyUpsellEnabled: Boolean
}
