/*
 * Hosts an invisible Custom Tabs page for one SSO sign-in or sign-out, taking the URL and flow
 * type from the launching intent and passing page loads and failures to the injected controller.
 * The first onResume opens the URL. A later resume means the user came back from the tab, so a
 * delayed cancel is scheduled unless a result already arrived. The started and done flags carry
 * this state across resumes, and done keeps this activity from reporting more than one failure or
 * cancel. Coroutines run on a main-thread scope that exists from onCreate until onDestroy, which
 * also closes the tab.
 */
package com.seldezo.sso

import android.content.Intent
import android.os.Bundle
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import com.seldezo.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This activity facilitates auth/oauth flow while using Custom Tabs.
 */
@AndroidEntryPoint
open class SsoCustomTabsActivity : Hilt_SsoCustomTabsActivity() {

    override fun allowsActivityStart(): Boolean = false

    @Inject
    lateinit var customTabs: CustomTabs

    @Inject
    lateinit var ssoCustomTabsController: SsoCustomTabsController

    /**
     * The safe calls make any later launch a no-op once onDestroy has cleared this scope.
     */
    private var scope: CoroutineScope? = null
    /**
     * Set on the first resume, so that returning from the tab does not reopen the URL.
     */
    private var started = false
    /**
     * Set once a failure or cancel has been reported; every reporting path checks it first.
     */
    private var done = false
    /**
     * Taken from the intent in handleIntent and used to route loads and failures to the sign-in or
     * sign-out controller methods.
     */
    private var authType = SsoAuthType.Authenticate

    /**
     * The alive and done checks run before the 500 ms wait and again after it, so a result or an
     * earlier cancel that came in meanwhile wins. When they pass, UserCancelled is reported and the
     * activity finishes.
     */
    private fun scheduleCancel() {
        scope?.launch {
            if (isAlive && !done) {
                delay(500)
                if (!isAlive || done) return@launch
                done = true
                reportError(SsoError.UserCancelled)
                finish()
            }
        }
    }

    private fun dispatchUrl(url: String) {
        // Only Unauthenticate goes to the sign-out callbacks; every other type goes to the sign-in
        // ones.
        when (authType) {
            SsoAuthType.Unauthenticate -> ssoCustomTabsController.onUnauthenticateLoaded(url)
            else -> ssoCustomTabsController.onAuthenticateLoaded(url)
        }
    }

    private fun reportError(error: SsoError, errorInfo: String? = null) {
        when (authType) {
            SsoAuthType.Unauthenticate -> ssoCustomTabsController.onUnauthenticateFailure(error, errorInfo)
            else -> ssoCustomTabsController.onAuthenticateFailure(error, errorInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dispatchers.Main keeps the done checks and finish() on the main thread, together with
        // the lifecycle callbacks.
        scope = CoroutineScope(Dispatchers.Main)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the tab and drops any pending delayed cancel when the activity goes away.
        customTabs.cancel()
        scope?.cancel()
        scope = null
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Because the controller launches with SINGLE_TOP and CLEAR_TOP, a repeat launch arrives
        // here and is handled like a fresh one.
        handleIntent(newIntent)
    }

    override fun onResume() {
        super.onResume()
        disableWindowAnimations()
        // On a later resume, either a pending flow is cancelled after the delay or an already
        // finished flow just closes the activity.
        if (started) {
            if (!done) {
                scheduleCancel()
            } else {
                finish()
            }
            return
        }
        started = true
        handleIntent(intent)
    }

    override fun setTheme(resid: Int) {
        // Ignores the requested resid and always applies the Invisible style, so nothing shows
        // over the tab.
        super.setTheme(com.seldezo.core.R.style.Invisible)
    }

    private fun handleIntent(intent: Intent?) {
        disableWindowAnimations()
        if (intent == null) {
            finish()
            return
        }
        val builtUrl = intent.getStringExtra(EXTRA_URL)?.let { StringUtils.emptyToNull(it) }
        // An intent with no URL only finishes the activity; the controller sends such an intent
        // after a result to close it.
        if (builtUrl == null) {
            finish()
            return
        }

        // Closes any tab from an earlier flow before a new one is opened.
        customTabs.cancel()
        // A missing type extra defaults to Authenticate.
        authType = SsoAuthType.fromOrdinal(
            intent.getIntExtra(
                EXTRA_TYPE, SsoAuthType.Authenticate.ordinal
            )
        )
        customTabs.open(builtUrl, this, object : CustomTabsEvents {

            override fun onLoaded(url: String) {
                dispatchUrl(url)
            }

            override fun onClosed(url: String) {
                // Closing the tab leads to the same delayed cancel as a resume, and the done
                // checks let only one of them report.
                scheduleCancel()
            }

            override fun onError(url: String, error: CustomTabsError) {
                // Only the first failure is reported; later errors or cancels are dropped.
                if (!done) {
                    done = true
                    reportError(SsoError.fromCustomTabsError(error))
                }
            }
        })
    }

    companion object {
        /**
         * These keys match what SsoSignInController.createIntent puts in; the type extra holds the
         * SsoAuthType ordinal.
         */
        const val EXTRA_TYPE = "type"
        const val EXTRA_URL = "url"
    }
}
