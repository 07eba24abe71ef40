/*
 * Lists the ways an SSO flow can fail, each with a short readable message, and maps outside
 * failure signals onto these values. fromCode turns a string code into one of three specific
 * errors and falls back to Unknown. fromCustomTabsError gives each Custom Tabs failure a value of
 * its own.
 */
package com.seldezo.sso

import com.seldezo.customtabs.CustomTabsError

enum class SsoError {
    Unknown {
        override val message: String
            get() = "unknown error"
    },
    InvalidResponse {
        override val message: String
            get() = "invalid response"
    },
    CustomTabsUnavailable {
        override val message: String
            get() = "custom tabs are not supported"
    },
    CustomTabsLoadFailed {
        override val message: String
            get() = "page failed to load"
    },
    /**
     * Shares its message with UserCancelled; this value comes from a Custom Tabs error, while the
     * activity reports UserCancelled when the user leaves the tab.
     */
    CustomTabsLoadCancelled {
        override val message: String
            get() = "user cancelled"
    },
    CustomTabsInvalidUrl {
        override val message: String
            get() = "invalid url"
    },
    UserDenied {
        override val message: String
            get() = "user denied"
    },
    AuthFailed {
        override val message: String
            get() = "auth failed"
    },
    NoIntegration {
        override val message: String
            get() = "no integration"
    },
    UserCancelled {
        override val message: String
            get() = "user cancelled"
    },
    SignInFailed {
        override val message: String
            get() = "sign in failed"
    }
    ;

    /**
     * Every constant overrides this, so any new value must supply its own message.
     */
    abstract val message: String

    companion object {
        @JvmStatic
        fun fromCode(name: String?): SsoError {
            // Matching is exact string equality, so null, any unknown code, or a code with
            // different case yields Unknown; for example "user-denied" gives UserDenied but
            // "User-Denied" gives Unknown.
            return when (name) {
                USER_DENIED_CODE -> {
                    UserDenied
                }
                AUTH_FAILURE_CODE -> {
                    AuthFailed
                }
                NO_INTEGRATION_CODE -> {
                    NoIntegration
                }
                else -> Unknown
            }
        }
        @JvmStatic
        fun fromCustomTabsError(error: CustomTabsError): SsoError {
            // This when is used as a value and has no else branch, so it must cover every
            // CustomTabsError; a new error there will not compile until it is mapped here.
            return when (error) {
                CustomTabsError.Unavailable -> {
                    CustomTabsUnavailable
                }
                CustomTabsError.LoadCancelled -> {
                    CustomTabsLoadCancelled
                }
                CustomTabsError.LoadFailed -> {
                    CustomTabsLoadFailed
                }
                CustomTabsError.InvalidUrl -> {
                    CustomTabsInvalidUrl
                }
            }
        }
        private const val USER_DENIED_CODE = "user-denied"
        private const val AUTH_FAILURE_CODE = "auth-failure"
        private const val NO_INTEGRATION_CODE = "no-integration"
    }
}
