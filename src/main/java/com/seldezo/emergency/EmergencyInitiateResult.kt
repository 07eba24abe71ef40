package com.seldezo.emergency

/**
 * These labels contain spaces, unlike the exit method labels; for example, SEND reports "enter by
 * button".
 */
enum class EmergencyInitiateResult: EmergencyAnalyticsString {

    // The user cancels emergency in the confirmation dialog.
    CANCEL {
        override val analyticsName: String get() = "cancel dialog"
    },

    // The emergency is entered automatically.
    AUTOMATIC {
        override val analyticsName: String get() = "automatic enter"
    },

    // The automatic entering of the emergency is cancelled.
    AUTOMATIC_CANCEL {
        override val analyticsName: String get() = "automatic cancel"
    },

    // The emergency is entered by a button.
    SEND {
        override val analyticsName: String get() = "enter by button"
    }
}
