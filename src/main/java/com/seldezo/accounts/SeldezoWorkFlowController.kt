/*
 * Runs a flow in a custom tabs activity and passes its outcome to the caller's listener. open
 * stores the listener and launches the activity with a url. reset, onFailure and cancel each clear
 * the stored listener and bring the activity back without a url. After that, reset reports
 * success, onFailure reports the error, and cancel reports nothing.
 */
package com.seldezo.accounts

import android.content.Context
import android.content.Intent
import com.seldezo.core.Logger
import com.seldezo.core.analytics.SignInContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SeldezoWorkFlowController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: Logger
) : CustomTabsSeldezoWorkController {

    private var pendingEvents: SeldezoWorkFlowEvents? = null

    override var signInContext: SignInContext? = null

    // Clears the pending events and brings the custom tabs activity back without a url
    private fun takePendingEvents(): SeldezoWorkFlowEvents? {
        val events = pendingEvents
        // When nothing is pending, no activity starts, so a second finish or cancel does nothing.
        if (events != null) {
            pendingEvents = null
            context.startActivity(createIntent())
        }
        return events
    }

    override val isActive: Boolean
        get() = pendingEvents != null

    override fun cancel() {
        logger.info("$LOG_PREFIX Flow is being cancelled")
        takePendingEvents()
    }

    private fun createIntent(url: String? = null, signInContext: SignInContext? = null): Intent {
        val intent = Intent(context, CustomTabsSeldezoWorkActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses the existing activity instead of stacking a new one.
        // NEW_TASK is required because the start comes from an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK)
        if (url != null) {
            intent.putExtra("url", url)
        }
        if (signInContext != null) {
            intent.putExtra("sign_in_context", signInContext)
        }
        return intent
    }

    override fun open(url: String, events: SeldezoWorkFlowEvents, signInContext: SignInContext?) {
        logger.info("$LOG_PREFIX Navigate ($url)")
        // Opening again before the flow ends replaces the earlier listener, which then never gets
        // a result.
        pendingEvents = events
        context.startActivity(createIntent(url, signInContext))
    }

    override fun openUrl(url: String) {
        logger.info("$LOG_PREFIX Loaded ($url)")
    }

    override fun reset() {
        logger.info("$LOG_PREFIX Succeeded")
        val events = takePendingEvents()
        events?.onSuccess()
    }

    override fun onFailure(error: AccountErrorType, errorInfo: String?) {
        logger.warn("$LOG_PREFIX Failed")
        val events = takePendingEvents()
        events?.onFailure(error, errorInfo)
    }

    companion object {
        private const val LOG_PREFIX = "(ZW)"
    }
}
