/*
 * An invisible Hilt activity that opens the URL from its intent in a Custom Tab and passes
 * outcomes to CustomTabsSeldezoWorkController. A loaded URL goes to controller.openUrl, and a tab
 * error reports CantLoad. Closing the tab schedules a delayed finish that reports UserCancelled.
 * intentHandled makes only the first onResume handle the launch intent. finishRequested is set
 * before each failure report, so an activity instance reports at most one failure. The
 * controller's signInContext is taken from the optional extra after the tab is opened.
 */
package com.seldezo.accounts

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.seldezo.core.Logger
import com.seldezo.core.R
import com.seldezo.core.analytics.SignInContext
import com.seldezo.customtabs.CustomTabs
import com.seldezo.customtabs.CustomTabsError
import com.seldezo.customtabs.CustomTabsEvents
import com.seldezo.util.IntentExtras
import com.seldezo.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CustomTabsSeldezoWorkActivity: Hilt_CustomTabsSeldezoWorkActivity()  {

    private var intentHandled = false
    private var finishRequested = false

    @Inject
    lateinit var controller: CustomTabsSeldezoWorkController

    @Inject
    lateinit var customTabs: CustomTabs

    @Inject
    lateinit var logger: Logger

    /**
     * Whatever theme is requested, R.style.Invisible is applied, so the activity itself shows
     * nothing.
     */
    override fun setTheme(resId: Int) {
        super.setTheme(R.style.Invisible)
    }

    override fun onResume() {
        super.onResume()
        disableWindowAnimations()
        // The first resume handles the launch intent. A later resume finishes at once if a failure
        // was already reported, and otherwise starts the delayed finish.
        if (intentHandled) {
            if (!finishRequested) {
                scheduleAutoFinish()
            } else {
                finish()
            }
        } else {
            intentHandled = true
            handleIntent(intent)
        }
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleIntent(newIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        customTabs.cancel()
    }

    private fun handleIntent(intent: Intent?) {
        disableWindowAnimations()
        // Diacritics are stripped from the URL; a missing intent or URL finishes the activity
        // without reporting anything to the controller.
        val url = intent?.getStringExtra(EXTRA_URL)?.let { with(StringUtils) { it.stripDiacritics() } }
        if (intent == null || url == null) {
            finish()
            return
        }
        // Cancels before opening, because onNewIntent can call this while a tab from an earlier
        // intent is still open.
        customTabs.cancel()
        customTabs.open(url, this@CustomTabsSeldezoWorkActivity, object: CustomTabsEvents {

            override fun onLoaded(url: String) {
                openUrl(url)
            }

            override fun onClosed(url: String) {
                scheduleAutoFinish()
            }

            override fun onError(url: String, error: CustomTabsError) {
                if (!finishRequested) {
                    finishRequested = true
                    reportFailure(AccountErrorType.CantLoad, error.message)
                }
            }
        })
        controller.signInContext =
            IntentExtras.getSerializableExtraAs(intent, EXTRA_SIGN_IN_CONTEXT, SignInContext::class.java)
    }

    private fun openUrl(url: String) {
        controller.openUrl(url)
    }

    private fun reportFailure(error: AccountErrorType, errorInfo: String? = null) {
        controller.onFailure(error, errorInfo)
    }

    /**
     * Unless a finish was already requested, waits 500 ms and then finishes, reporting the close
     * as UserCancelled only if no finish was requested meanwhile.
     */
    private fun scheduleAutoFinish() {
        lifecycleScope.launch {
            if (!isAlive || finishRequested) {
                return@launch
            }
            delay(500L)
            if (!isAlive) {
                return@launch
            }
            // If onError sets finishRequested during the 500 ms wait, no UserCancelled is
            // reported, but the activity still finishes.
            if (!finishRequested) {
                finishRequested = true
                reportFailure(AccountErrorType.UserCancelled)
            }
            finish()
        }
    }

    companion object {
        /**
         * URL to open in a Custom Tab. Required; the activity finishes without it.
         */
        const val EXTRA_URL: String = "url"

        /**
         * Optional SignInContext argument.
         */
        const val EXTRA_SIGN_IN_CONTEXT: String = "sign_in_context"
    }
}
