/*
 * The first-run screen, shown only while no accounts exist. It closes at creation if an account
 * already exists, when an account is added, when an authorized sign-in completes, or when a local
 * finish broadcast arrives. onCreate inflates the layout, binds the logo, slogan and three
 * buttons, and wires each button to sign-up, sign-in or work sign-in. A failed inflation or a
 * missing view logs the problem and finishes the activity. onResume stamps the start time that
 * every button click reports as view time.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieAnimationView
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.client.core.LogHelper
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedImages
import com.seldezo.events.Event
import com.seldezo.events.SignInCompletedEvent
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Time
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint
class WelcomeActivity : Hilt_WelcomeActivity() {
    @Inject lateinit var accounts: Accounts
    @Inject lateinit var analyticsController: AnalyticsController
    @Inject lateinit var onboardingAnalytics: OnboardingAnalytics
    @Inject lateinit var upsellManagerProvider: Provider<ConsumerUpsellManager>
    @Inject lateinit var workDomainAnalyticsHelper: WorkDomainAnalytics
    @Inject lateinit var workDomainFlowConfig: WorkDomainFlowConfig
    @Inject lateinit var time: Time
    @Inject lateinit var uiManager: UiManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDestroyed(false)
        // The check runs before the receiver is registered or the layout inflated, so an existing
        // account never shows this screen.
        if (accounts.count > 0) {
            logger.info("Exit the welcome screen (non-empty list of accounts)")
            finish()
            return
        }
        // The receiver is registered at most once per instance and removed in onDestroy. Sending
        // ACTION_FINISH_WELCOME through LocalBroadcastManager from anywhere in the app closes this
        // screen.
        if (finishReceiver2 == null) {
            val r = object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context?,
                    intent: Intent
                ) {
                    if (intent.action == ACTION_FINISH_WELCOME) {
                        finish()
                    }
                }
            }
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(r, IntentFilter(ACTION_FINISH_WELCOME))
            finishReceiver2 = r
        }
        // Inflation errors are caught, so a broken layout logs and finishes instead of crashing.
        try {
            setContentView(layoutInflater.inflate(R.layout.activity_welcome, null))
        } catch (t: Throwable) {
            showStartFailure(t)
            return
        }
        // Only a fresh start is tracked, so recreation with saved state (for example after
        // rotation) doesn't log a second view.
        if (savedInstanceState == null) {
            analyticsController.trackEvent(AnalyticsEventImpl.welcomeScreenView())
        }

        // The Provider delays creating the upsell manager until this point.
        val upsellManager = upsellManagerProvider.get()
        upsellManager?.refresh(false)

        logoView = findViewById<ImageViewEx>(R.id.logoImageView)
        sloganView = findViewById<TextView>(R.id.sloganTextView)
        signInButton = findViewById<Button>(R.id.signInButton)
        signUpButton = findViewById<Button>(R.id.signUpButton)
        seldezoWorkButton = findViewById<Button>(R.id.seldezoWorkButton)
        illustrationView = findViewById<LottieAnimationView>(R.id.illustrationImageView)

        // Local copies let Kotlin smart-cast the mutable fields to non-null inside the check
        // below.
        val logoView = logoView
        val sloganView = sloganView
        val signInButton = signInButton
        val signUpButton = signUpButton
        val seldezoWorkButton = seldezoWorkButton
        if (
            logoView != null && sloganView != null &&
            signInButton != null && signUpButton != null && seldezoWorkButton != null
        ) {
            // The illustration is not part of the null check, so a missing illustration never
            // fails startup.
            if (DeviceInfo.isNokiaX()) {
                illustrationView?.visibility = View.GONE
            }
            loadLogo()

            signUpButton.setOnClickListener({ v -> onSignUpClick(v) })
            signInButton.setOnClickListener { v -> onSignInClick(v) }
            seldezoWorkButton.setOnClickListener { v -> onSeldezoWorkClick(v) }

            // Fills the slogan and button texts from _locale.
            onPttStop()
            onNavigationModeChanged()
        } else {
            // If any of the five required views is missing, the activity ends through the failure
            // path with no throwable.
            showStartFailure(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The field is cleared after unregistering, so the receiver is never unregistered twice.
        finishReceiver2?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
            finishReceiver2 = null
        }
    }

    override fun onResume() {
        super.onResume()
        // startTimeMs is reset on every resume, so reported view times count from the latest
        // resume rather than from creation.
        analyticsController.trackScreen("Welcome")
        startTimeMs = time.currentMillis()
        workDomainAnalyticsHelper.trackScreenView(
            screenName = WorkDomainScreen.Welcome,
            origin = EntryPoint.SignUp
        )
    }

    override fun usesThemeObserver(): Boolean {
        return true
    }

    /**
     * Passes the view with id root, together with the window's rootView and its initial paddings,
     * to applyWindowPadding.
     */
    override fun applyInsets(
        window: Window,
        rootView: View,
        initialLeftPadding: Int,
        initialTopPadding: Int,
        initialRightPadding: Int,
        initialBottomPadding: Int
    ) {
        val topLevelView = findViewById<View>(R.id.root)
        applyWindowPadding(
            window,
            rootView,
            topLevelView,
            initialLeftPadding,
            initialTopPadding,
            initialRightPadding,
            initialBottomPadding
        )
    }

    /**
     * Each view may still be null (for example after a start failure), and the safe calls then
     * skip it.
     */
    override fun onPttStop() {
        sloganView?.text = _locale.getString("welcome_screen_slogan")

        signUpButton?.text = _locale.getString("welcome_screen_sign_up")

        signInButton?.text = _locale.getString("welcome_screen_existing_account")

        seldezoWorkButton?.text = _locale.getString("welcome_screen_zellowork")
    }

    override fun onEvent(evt: Event) {
        super.onEvent(evt)
        when (evt.getType()) {
            // Sign-in completed
            1 -> {
                // The screen closes only for a real SignInCompletedEvent carrying an authorized
                // account. Other type-1 events and unauthorized accounts leave it open.
                val signInEvt = evt as? SignInCompletedEvent
                if (signInEvt != null) {
                    val account = signInEvt.getAccount()
                    if ((account != null) && account.isAuthorized) {
                        finish()
                    }
                }
            }
            // Account added
            66 -> {
                // The count is re-checked rather than trusting the event, so the screen closes
                // only if at least one account now exists.
                if (accounts.count > 0) {
                    logger.info("Exit the welcome screen (account was added)")
                    finish()
                }
            }
        }
    }

    override fun keepsServiceAlive(): Boolean {
        return true
    }

    override fun shouldTrackTouches(): Boolean {
        return true
    }

    private fun onSignUpClick(v: View) {
        openSignUp()
    }

    private fun onSignInClick(v: View) {
        openSignIn()
    }

    private fun onSeldezoWorkClick(v: View) {
        openSeldezoWorkSignIn()
    }

    /**
     * Reports the click with its view time, then opens SigninActivity marked as started from
     * welcome. It shares request code 1 with openSeldezoWorkSignIn.
     */
    private fun openSignIn() {
        workDomainAnalyticsHelper.trackButtonClick(
            screenName = WorkDomainScreen.Welcome,
            origin = EntryPoint.SignUp,
            actionType = "secondary_cta",
            clickText = "IAlreadyHaveAnAccount",
            viewTime = elapsedTimeMs
        )
        val signInIntent = Intent(this, SigninActivity::class.java)
        signInIntent.putExtra("welcome", true)
        signInIntent.putExtra("context", "welcome")
        startActivityForResult(signInIntent, 1)
    }

    private fun openSignUp() {
        workDomainAnalyticsHelper.trackButtonClick(
            screenName = WorkDomainScreen.Welcome,
            origin = EntryPoint.SignUp,
            actionType = "primary_cta",
            clickText = "SignUp",
            viewTime = elapsedTimeMs
        )
        // When the config flag is on, UiManager runs the flow and no onboarding step is tracked.
        // Otherwise SignupActivity starts with REQUEST_CODE_SIGNUP.
        if (workDomainFlowConfig.isWorkDomainFlowOneEnabled) {
            uiManager.startWorkDomainFlow(EntryPoint.SignUp.value)
        } else {
            onboardingAnalytics.trackOnboardingStep(OnboardingAnalytics.OnboardingSource.WELCOME_SCREEN)
            val signUpIntent = Intent(this, SignupActivity::class.java)
            startActivityForResult(signUpIntent, REQUEST_CODE_SIGNUP)
        }
    }

    private fun openSeldezoWorkSignIn() {
        workDomainAnalyticsHelper.trackButtonClick(
            screenName = WorkDomainScreen.Welcome,
            origin = EntryPoint.SignUp,
            actionType = "secondary_cta",
            clickText = "SeldezoWork",
            viewTime = elapsedTimeMs
        )
        // This differs from openSignIn only by the "mesh" extra and its own context value.
        val signInIntent = Intent(this, SigninActivity::class.java)
        signInIntent.putExtra("mesh", true)
        signInIntent.putExtra("welcome", true)
        signInIntent.putExtra("context", "welcome_zellowork_btn")
        startActivityForResult(signInIntent, 1)
    }

    private fun loadLogo() {
        logoView?.setImageDrawable(ThemedImages.loadIcon("logo", null))
    }

    /**
     * Milliseconds since the last onResume. For example, a resume at 10000 and a click at 13500
     * give 3500.
     */
    private val elapsedTimeMs: Long
        get() = time.currentMillis() - startTimeMs

    /**
     * Logs under a fixed message, with a null throwable when views were missing, and closes the
     * activity.
     */
    private fun showStartFailure(t: Throwable? = null) {
        LogHelper.logException("Can't start welcome activity", t)
        finish()
    }

    /**
     * Non-null exactly while the finish receiver is registered.
     */
    private var finishReceiver2: BroadcastReceiver? = null
    private var logoView: ImageViewEx? = null
    private var sloganView: TextView? = null
    private var signInButton: Button? = null
    private var signUpButton: Button? = null
    private var seldezoWorkButton: Button? = null
    private var illustrationView: LottieAnimationView? = null
    private var startTimeMs: Long = 0L

    companion object {
        private const val REQUEST_CODE_SIGNUP = 8
        /**
         * The broadcast action that closes this screen. It is public so other code can send it.
         */
        const val ACTION_FINISH_WELCOME = "finish_welcome_activity"
    }
}
