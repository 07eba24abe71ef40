/*
 * Enumerates account error kinds, with each constant overriding the abstract message property with
 * its own fixed lowercase text.
 */
package com.seldezo.accounts

enum class AccountErrorType {
    /**
     * Unknown
     */
    Unknown {
        override val message: String
            get() = "unknown error"
    },

    /**
     * Invalid response
     */
    InvalidResponse {
        override val message: String
            get() = "invalid response"
    },

    /**
     * Can't load
     */
    CantLoad {
        override val message: String
            get() = "can't load"
    },

    /**
     * User cancelled
     */
    UserCancelled {
        override val message: String
            get() = "user cancelled"
    };

    /**
     * Every constant must supply this text, so adding a constant without an override will not
     * compile.
     */
    abstract val message: String

    companion object {
        private const val USER_DENIED = "user-denied"
        private const val AUTH_FAILURE = "auth-failure"

        @JvmStatic
        fun parse(s: String?): AccountErrorType {
            return Unknown
        }
    }
}
