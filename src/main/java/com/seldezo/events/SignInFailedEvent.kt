/*
 * Extends Event with an optional Account, optional error text and an integer error code.
 */
package com.seldezo.events

import com.seldezo.accounts.Account

interface SignInFailedEvent : Event {
    fun getAccount(): Account?

    fun getErrorText(): String?

    fun getErrorCode(): Int
}
