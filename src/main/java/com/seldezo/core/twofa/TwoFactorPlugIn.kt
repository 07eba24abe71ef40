/*
 * Listens on the bus for code 173 and, for each event that is a SignInTwoFactorEvent, launches the
 * two-factor screen with the event's fields packed into a Bundle. The subscription is tied to a
 * scope made in start and cancelled in stop, so it lives only between those two calls. The Bundle
 * keys and the account JSON form are the ones TwoFactorViewModel.initialize reads back.
 */
package com.seldezo.core.twofa

import android.content.Intent
import android.os.Bundle
import com.seldezo.events.Event
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInActivityRequest
import com.seldezo.plugins.PlugInBackAction
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInHelper
import com.seldezo.util.coroutines.CoroutineScopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class TwoFactorPlugIn : PlugIn {
    private var scope: CoroutineScope? = null

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        // Cancelling first keeps a repeated start from leaving the earlier scope's subscription
        // running next to the new one.
        scope?.cancel()
        scope = environment.pttBus.let { pttBus ->
            val scope = CoroutineScopes.supervisedMain()
            // The handler gets every code-173 event; the type check in onSignInRequested drops any
            // that are not SignInTwoFactorEvent.
            pttBus.subscribeScopedCodes(scope, intArrayOf(173)) { onSignInRequested(environment, it) }
            scope
        }

        // Completion is signalled right after subscribing; it does not wait for any event.
        onComplete()
    }

    override fun stop() {
        // Nulling the field makes a later start or stop skip the cancel.
        scope?.cancel()
        scope = null
    }

    private fun onSignInRequested(environment: PlugInEnvironment, event: Event) {
        (event as? SignInTwoFactorEvent)?.also {
            showTwoFactorView(it, environment.helper)
        }
    }

    private fun showTwoFactorView(event: SignInTwoFactorEvent, helper: PlugInHelper) {
        val account = event.account
        val args = Bundle()
        // These keys must match the ones TwoFactorViewModel.initialize reads, or the screen opens
        // with null values.
        args.putString("com.seldezo.email", event.email)
        args.putSerializable("com.seldezo.signInContext", event.signInContext)
        args.putSerializable("com.seldezo.signInType", event.signInType)
        // The account travels as JSON text and is parsed back by
        // environment.accounts.parseAccount; a null account stores null, which leaves the screen
        // unable to sign in.
        args.putString("account", account?.toJson2()?.toString())
        // FLAG_ACTIVITY_SINGLE_TOP reuses the screen if it is already on top instead of stacking a
        // second copy.
        helper.launchActivity(PlugInActivityRequest(
                        TwoFactorViewModel::class.java,
                        TwoFactorViewBinding::class.java,
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        PlugInBackAction.goBack,
                        args))
    }
}
