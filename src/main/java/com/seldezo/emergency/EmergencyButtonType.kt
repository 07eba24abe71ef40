package com.seldezo.emergency

/**
 * triggersSignInSignOut is true only for SHIFT_START.
 */
enum class EmergencyButtonType(val triggersSignInSignOut: Boolean): EmergencyAnalyticsString {

    // Start the emergency via a hardware button.
    HARDWARE(false) {
        override val analyticsName: String get() = "hardware"
    },

    // Start the emergency via the button on the screen.
    SCREEN(false) {
        override val analyticsName: String get() = "screen"
    },

    // Start the emergency on shift start.
    SHIFT_START(true) {
        // The label reverses the constant's word order.
        override val analyticsName: String get() = "start_shift"
    };
}
