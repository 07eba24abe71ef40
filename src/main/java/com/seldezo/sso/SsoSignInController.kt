/*
 * Runs SSO sign-in and sign-out by launching a Custom Tabs activity and passing the result back to
 * the caller's SsoAuthEvents. authenticate and unauthenticate store the caller's events for that
 * flow type and start the activity with the URL. The activity then calls the loaded and failure
 * methods. Each result removes the stored events and starts the activity again without a URL,
 * which makes it finish. Sign-out has no redirect to wait for, so its success is reported on a
 * timer after the page loads.
 */
package com.seldezo.sso

import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SsoSignInController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger,
    private val powerManager: PowerManager,
) : SsoCustomTabsController {

    companion object {
        private const val LOG_PREFIX = "(SIGN IN UI)"
    }

    /**
     * Holds one listener per flow type; starting the same flow again replaces the earlier
     * listener, which then never gets a result.
     */
    private var pendingEvents = HashMap<SsoAuthType, SsoAuthEvents>()

    /**
     * Sign-in and sign-out launch different activity classes, so each flow has its own activity
     * instance.
     */
    private fun createIntent(type: SsoAuthType, url: String? = null) = when (type) {
        SsoAuthType.Unauthenticate -> Intent(context, SsoCustomTabsActivity2::class.java)
        else -> Intent(context, SsoCustomTabsActivity1::class.java)
    }.apply {
        // NEW_TASK is needed because the context is the application context; SINGLE_TOP with
        // CLEAR_TOP sends a repeat launch to the running instance's onNewIntent.
        addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        putExtra(SsoCustomTabsActivity.EXTRA_TYPE, type.ordinal)
        // When url is null the extra is left out, and the activity just finishes.
        if (url != null) {
            putExtra(SsoCustomTabsActivity.EXTRA_URL, url)
        }
    }

    private fun takePendingEvents(type: SsoAuthType): SsoAuthEvents? {
        // Removing the listener means each result is delivered at most once; a second result for
        // the same type finds nothing, starts no activity and returns null.
        val listeners = pendingEvents.remove(type)
        if (listeners != null) {
            context.startActivity(createIntent(type))
            return listeners
        }
        return null
    }

    override fun authenticate(url: String, events: SsoAuthEvents) {
        logger.info("$LOG_PREFIX SSO authenticate ($url)")
        val type = SsoAuthType.Authenticate
        pendingEvents[type] = events
        context.startActivity(createIntent(type, url))
    }

    override fun onAuthenticateLoaded(url: String) {
        logger.info("$LOG_PREFIX SSO authenticate loaded ($url)")
    }

    override fun onAuthenticateSuccess(jsonToken: String) {
        takePendingEvents(SsoAuthType.Authenticate)?.onSsoSuccess(jsonToken)
    }

    override fun onAuthenticateFailure(error: SsoError, errorInfo: String?) {
        takePendingEvents(SsoAuthType.Authenticate)?.onSsoFailure(error, errorInfo)
    }

    override fun cancelAuthenticate() {
        logger.info("$LOG_PREFIX SSO authentication is being cancelled")
        // The removed listener is discarded, so the caller gets no callback, but the activity is
        // still told to close.
        takePendingEvents(SsoAuthType.Authenticate)
    }

    override fun unauthenticate(url: String, events: SsoAuthEvents) {
        logger.info("$LOG_PREFIX SSO unauthenticate ($url)")
        val type = SsoAuthType.Unauthenticate
        pendingEvents[type] = events
        context.startActivity(createIntent(type, url))
    }

    override fun onUnauthenticateLoaded(url: String) {
        logger.info("$LOG_PREFIX SSO unauthentication loaded ($url)")
        // Success is reported 500 ms after the sign-out page loads. A later load's timer finds no
        // pending events and reports nothing.
        powerManager.startTimer(500, {
            simulateRedirect(it)
        }, "sso sign out delay")
    }

    private fun simulateRedirect(l: Long) {
        logger.info("$LOG_PREFIX Simulating success redirect")
        onUnauthenticateSuccess()
    }

    override fun onUnauthenticateSuccess() {
        logger.info("$LOG_PREFIX SSO unauthentication succeeded")
        // Sign-out success carries an empty payload.
        takePendingEvents(SsoAuthType.Unauthenticate)?.onSsoSuccess("")
    }

    override fun onUnauthenticateFailure(error: SsoError, errorInfo: String?) {
        logger.warn("$LOG_PREFIX SSO unauthentication failed")
        takePendingEvents(SsoAuthType.Unauthenticate)?.onSsoFailure(error, errorInfo)
    }
}
