package com.seldezo.core

import com.seldezo.accounts.Account

/**
 * Authentication state of the client user
 */
sealed class AuthState {
    /**
     * Defaults to true for any state that does not override it; Anonymous, Pending and Unauthenticated override it
     * to report false.
     */
    open val isAuthenticated: Boolean = true

    /**
     * User has not signed in with an account yet
     */
    object Anonymous : AuthState() {
        override val isAuthenticated: Boolean
            get() = false
    }

    /**
     * User has entered credentials and is authenticating the account
     */
    object Pending : AuthState() {
        override val isAuthenticated: Boolean
            get() = false
    }

    /**
     * User has successfully authenticated with an account
     */
    object Authenticated : AuthState()

    object Unauthenticated : AuthState() {
        override val isAuthenticated: Boolean
            get() = false
    }

    /**
     * Session state holding the account it was built from; it reports authenticated through the
     * default above.
     */
    class AccountSession(from: Account) : AuthState() {
        val account: Account = from
    }
}
