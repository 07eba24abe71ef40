/*
 * Extends Event with a success flag, an optional Account and a SignInContext. isReconnect is a
 * property rather than a function.
 */
package com.seldezo.events

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext

interface SignInCompletedEvent : Event {
    fun isSuccessful(): Boolean

    val isReconnect: Boolean

    fun getAccount(): Account?

    fun getSignInContext(): SignInContext
}
