/*
 * Receives an SSO flow's outcome: a success payload, or an error with optional details.
 */
package com.seldezo.sso

interface SsoAuthEvents {
    fun onSsoSuccess(payload: String)
    fun onSsoFailure(error: SsoError, errorInfo: String? = null)
}
