/*
 * Two account kinds, each with a prefix string; parse maps the Sso prefix or the webex provider
 * name to Sso, and anything else to Seldezo.
 */
package com.seldezo.accounts

/**
 * Account type
 */
enum class AccountType {
    Seldezo {
        override val prefix = ""
    },
    Sso {
        override val prefix = "sso"
    };

    companion object {
        private const val WEBEX_PROVIDER = "webex"

        @JvmStatic
        fun parse(value: String): AccountType {
            return when(value) {
                WEBEX_PROVIDER, Sso.prefix -> Sso
                else -> Seldezo
            }
        }
    }

    abstract val prefix: String
}
