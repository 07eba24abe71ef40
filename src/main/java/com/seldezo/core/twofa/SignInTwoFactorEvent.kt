/*
 * Carries the email, sign-in context, connect mode and account for a two-factor sign-in, built
 * with code 173.
 */
package com.seldezo.core.twofa

import com.seldezo.accounts.Account
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.core.ConnectMode
import com.seldezo.core.analytics.SignInContext

class SignInTwoFactorEvent(
        val email: String?,
        val signInContext: SignInContext?,
        val signInType: ConnectMode?,
        val account: Account?
) : BaseEvent(173)
