package com.seldezo.emergency

/**
 * analyticsName is the value sent to analytics and does not always match the constant name; for
 * example, SIGNED_OUT reports "sign_out". Renaming a constant leaves the reported value unchanged.
 */
enum class EmergencyExitMethod: EmergencyAnalyticsString {

    // Exiting by the platform "back" button.
    BACK  {
        override val analyticsName: String get() = "back"
    },

    EXIT {
        override val analyticsName: String get() = "exit"
    },

    // Exiting by other hardware button.
    HARDWARE {
        override val analyticsName: String get() = "hardware"
    },

    // Exiting the emergency mode because the user signed out.
    SIGNED_OUT {
        override val analyticsName: String get() = "sign_out"
    },

    // Exiting for other reason.
    OTHER {
        override val analyticsName: String get() = "other"
    },

    /**
     * Reports "not_connected".
     */
    EMERGENCY_NOT_CONNECTED {
        override val analyticsName: String get() = "not_connected"
    },

    // Exiting because emergency state was set by the server
    SERVER {
        override val analyticsName: String get() = "server"
    },

    POWER_OFF {
        override val analyticsName: String get() = "power_off"
    }
}
