/*
 * Lists the places a sign-in can start from. Each constant carries the string it is reported under
 * in analytics and a flag saying whether it is enabled, and fromAnalyticsName maps such a string
 * back to its constant.
 */
package com.seldezo.core.analytics

/**
 * The sources that the various sign in methods can come from.
 */
enum class SignInSource(val analyticsName: String) {
    QR_ASO("qr code") {
        override val isEnabled = true
    },
    QR_DEEP_LINK("qr_code_deep_link") {
        override val isEnabled = true
    },
    SEND_INVITE_DEEP_LINK("app_signon_deep_link") {
        override val isEnabled = true
    },
    SDK("sdk") {
        override val isEnabled = false
    },
    LINK("link") {
        override val isEnabled = true
    },
    COPY_LINK("copy_link") {
        override val isEnabled = true
    },
    INVITE_COWORKERS("invite_coworkers") {
        override val isEnabled = true
    },
    DEEP_LINK("deep_link") {
        override val isEnabled = true
    },
    MANUAL("credentials") {
        override val isEnabled = false
    },
    SSO("sso") {
        override val isEnabled = false
    },
    MDM("mdm") {
        override val isEnabled = false
    },
    ACCOUNT_SWITCH("switch") {
        override val isEnabled = false
    },
    ZW_TAB("zw_tab") {
        override val isEnabled = false
    },
    AUTO("auto") {
        override val isEnabled = false
    };

    /**
     * Each constant overrides this: QR_ASO, QR_DEEP_LINK, SEND_INVITE_DEEP_LINK, LINK, COPY_LINK,
     * INVITE_COWORKERS and DEEP_LINK report true, and the other seven report false.
     */
    abstract val isEnabled: Boolean

    companion object {
        /**
         * Reverse mapping from Analytics name to SignInSource
         */
        @JvmStatic
        fun fromAnalyticsName(name: String?): SignInSource? {
            // Each of the fourteen analyticsName values maps back to its own constant, so
            // fromAnalyticsName(x.analyticsName) returns x for every entry; null or any other
            // string, including a case variant such as "SSO", gives null.
            return when (name) {
                "deep_link" -> DEEP_LINK
                "app_signon_deep_link" -> SEND_INVITE_DEEP_LINK
                "switch" -> ACCOUNT_SWITCH
                "zw_tab" -> ZW_TAB
                "mdm" -> MDM
                "sdk" -> SDK
                "sso" -> SSO
                "link" -> LINK
                "credentials" -> MANUAL
                "qr_code_deep_link" -> QR_DEEP_LINK
                "qr code" -> QR_ASO
                "copy_link" -> COPY_LINK
                "invite_coworkers" -> INVITE_COWORKERS
                "auto" -> AUTO
                else -> null
            }
        }
    }
}
