/*
 * Names the two SSO flows; fromOrdinal maps every other ordinal to Authenticate.
 */
package com.seldezo.sso

enum class SsoAuthType {
    Authenticate,
    Unauthenticate;

    companion object {
        fun fromOrdinal(ordinal: Int): SsoAuthType {
            return if (ordinal == Unauthenticate.ordinal) Unauthenticate else Authenticate
        }
    }
}
