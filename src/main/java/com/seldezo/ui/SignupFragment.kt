/*
 * Drives a signup screen that collects a username, password, email and phone, checks them locally,
 * and then creates an account through signInManager on a BackgroundTask. A separate username
 * availability check starts when the username field loses focus: validateUsername sets
 * usernameCheckInProgress and asks signInManager. The answer comes back as a bus event that
 * SignupEventCollector hands to onSignupEvent. Both paths share the flags usernameCheckInProgress
 * and creatingAccount, which block new submissions and checks while either request is pending.
 * Views are bound in onViewCreated, which runs before onResume, refreshLabels or any handler
 * touches them, and results are shown through the host activity's dialogs and toasts.
 */
package com.seldezo.ui

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.accounts.Account
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.core.PasswordChecker
import com.seldezo.client.core.TokenIntervalDebugger
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.crypto.Crypto
import com.seldezo.di.ForegroundScope
import com.seldezo.events.ErrorEvent
import com.seldezo.events.Event
import com.seldezo.localization.LanguageManager
import com.seldezo.navigation.NavigationTarget
import com.seldezo.network.LoginServerConnector
import com.seldezo.pttbus.PttBus
import com.seldezo.platform.DeviceUtils
import com.seldezo.platform.ImageUtils
import com.seldezo.util.BackgroundTask
import com.seldezo.util.Runner
import com.seldezo.util.SimpleTextWatcher
import com.seldezo.util.StringUtils
import com.seldezo.util.Time
import com.seldezo.core.images.ThemedImages
import com.seldezo.core.images.ImageColorScheme
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainScreen
import com.seldezo.ui.workDomainFlow.model.EntryPoint
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The injected fields below are filled by Hilt and must not be read before the fragment is
 * attached.
 */
@AndroidEntryPoint
class SignupFragment : Hilt_SignupFragment() {
    /**
     * True from the start of account creation until onAccountCreated, showSignupError or the
     * background catch path clears it; while it is true, submitSignup and validateUsername do
     * nothing.
     */
    private var creatingAccount = false
    /**
     * Hold the last submitted credentials, which submitSignup writes before passing them to
     * signUp.
     */
    private var username: String = ""
    private var password: String = ""
    /**
     * Set by validateUsername when an availability request is sent, and cleared only when
     * onSignupEvent handles event type 80, 19 or 20.
     */
    private var usernameCheckInProgress = false
    /**
     * Timestamp taken in onResume; elapsedSinceResume subtracts it, so a click at 4500 after
     * resuming at 1000 reports 3500.
     */
    private var resumedAt: Long = 0

    @Inject
    lateinit var analytics: AnalyticsController

    @Inject
    lateinit var signInManager: SignInManager

    @Inject
    lateinit var pttBus: PttBus

    @Inject
    lateinit var crypto: Crypto

    @Inject
    lateinit var logger: Logger

    @Inject
    @ForegroundScope
    lateinit var uiRunner: Runner

    @Inject
    lateinit var languageManager: LanguageManager

    @Inject
    lateinit var customizations: Customizations

    /**
     * Resolved lazily: the first get() creates the connector and later calls reuse it.
     */
    @Inject
    lateinit var loginServerConnectorProvider: dagger.Lazy<LoginServerConnector>

    @Inject
    lateinit var time: Time

    @Inject
    lateinit var uiManager: UiManager

    /**
     * View references bound in onViewCreated; because they are lateinit, reading any of them
     * earlier throws.
     */
    private lateinit var layoutUsername: TextInputLayout
    private lateinit var editUsername: EditText
    private lateinit var layoutPassword: TextInputLayout
    private lateinit var editPassword: EditText
    private lateinit var layoutEmail: TextInputLayout
    private lateinit var editEmail: EditText
    private lateinit var layoutPhone: TextInputLayout
    private lateinit var editPhone: EditText
    private lateinit var textConsent: TextView
    private lateinit var buttonCreate: Button
    private lateinit var buttonScanQrCode: MaterialButton

    /**
     * Enabled from creation and registered against the view lifecycle in onViewCreated. The
     * toolbar's navigation button also calls it directly, so both routes log the same back click
     * and navigate to the busy target.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            workDomainAnalyticsHelper.trackButtonClick(WorkDomainScreen.ConsumerSignup, null, "back", null, elapsedSinceResume())
            hostActivity._navigator.navigateTo(NavigationTarget.BusyTarget())
        }
    }

    @Inject
    lateinit var workDomainAnalyticsHelper: WorkDomainAnalytics

    /**
     * Casts on every read, and throws if the fragment is detached or hosted by a different
     * activity type.
     */
    private val hostActivity: PerformMeshSigninActivity
        get() = requireActivity() as PerformMeshSigninActivity

    private fun elapsedSinceResume(): Long {
        return time.currentMillis() - resumedAt
    }

    /**
     * activity is checked first, so the hostActivity getter, which calls requireActivity, is only
     * reached while the fragment is attached.
     */
    private fun isActivityReady(): Boolean {
        return activity != null && hostActivity.isAlive
    }

    /**
     * Clears both the message and the error state of the username field.
     */
    private fun resetUsernameError() {
        layoutUsername.error = null
        layoutUsername.isErrorEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_signup, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Both prefills only fill empty fields, so text typed or restored earlier, or the email
        // argument applied in onViewCreated, survives every resume.
        prefillEmail()
        prefillPhone()
        // Reset on each resume, so analytics durations measure time since the latest return to
        // this screen.
        resumedAt = time.currentMillis()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutUsername = view.findViewById(R.id.signup_username)
        // Each layout must contain an EditText; if editText is null, the matching lateinit field
        // stays unset and its first use throws.
        layoutUsername.editText?.also { editUsername = it }
        layoutPassword = view.findViewById(R.id.signup_password)
        layoutPassword.editText?.also { editPassword = it }
        layoutEmail = view.findViewById(R.id.signup_email)
        layoutEmail.editText?.also { editEmail = it }
        layoutPhone = view.findViewById(R.id.signup_phone)
        layoutPhone.editText?.also { editPhone = it }
        textConsent = view.findViewById(R.id.signup_consent)
        buttonCreate = view.findViewById(R.id.signup_create)
        val scanQrCodeWrapper = view.findViewById<LinearLayoutEx>(R.id.scan_qr_code_wrapper)
        // The layout must include this wrapper, because the next line reads buttonScanQrCode,
        // which is only assigned here.
        scanQrCodeWrapper?.also { buttonScanQrCode = it.findViewById(R.id.scan_qr_code_button) }
        buttonScanQrCode.icon = ThemedImages.loadFilledIconTyped("ic_qrcode", ImageColorScheme.WHITE)
        buttonScanQrCode.setOnClickListener {
            workDomainAnalyticsHelper.trackButtonClick(WorkDomainScreen.ConsumerDetails, EntryPoint.SignUp, "OpenCamera", "ScanQrCode", elapsedSinceResume())
            QrCodeScanLauncher(hostActivity).startQrScan(QRCodeCaptureActivity.CaptureMode.NETWORK)
        }
        // Losing focus runs the local checks and, if they pass, a server availability check;
        // typing clears any shown error at once.
        editUsername.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) validateUsername() }
        editUsername.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                resetUsernameError()
            }
        })
        buttonCreate.setOnClickListener {
            submitSignup()
        }
        Clickify.enableLinks(textConsent)
        // Caps typed usernames at 64 characters; the minimum of 5 is enforced separately in
        // submitSignup and validateUsername.
        editUsername.filters = arrayOf(InputFilter.LengthFilter(64))
        // Done on the phone field, the last input, submits the form; other actions return false
        // and fall through to default handling.
        editPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitSignup()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Called before the toolbar setup; it sets no labels if uiManager reports that the app is
        // not in the foreground.
        refreshLabels()
        // An email passed in the fragment arguments wins over the address book value: it is set
        // below, before onResume's prefillEmail, which only fills an empty field.
        val emailAddress = (arguments?.getString(persistedEmailKey)) ?: ""
        val toolbar = view.findViewById<Toolbar?>(com.seldezo.core.R.id.toolbar)
        if (toolbar != null) {
            toolbar.title = languageManager.getString("signup_title")
            toolbar.navigationIcon = ThemedImages.loadFilledIcon("ic_back")
            toolbar.setNavigationOnClickListener {
                backPressedCallback.handleOnBackPressed()
            }
            toolbar.inflateMenu(R.menu.signin)
            configureMenu(toolbar.menu)
            // Menu clicks go to the host activity's options handler, not to this fragment.
            toolbar.setOnMenuItemClickListener { hostActivity.onOptionsItemSelected(it) }
        }
        if (emailAddress.isNotEmpty()) {
            editEmail.setText(emailAddress)
        }
        // The collector runs in the view's lifecycleScope and is cancelled when the view's lifecycle
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { pttBus.getEvents().collect(SignupEventCollector(this@SignupFragment)) }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    /**
     * Checks username length, username format, password strength and email, in that order, and
     * stops at the first failure with a toast and focus on that field. When all pass, it sets
     * creatingAccount, shows the creating dialog and runs the crypto check and signUp inside a
     * BackgroundTask.
     */
    private fun submitSignup() {
        // Ignores taps while a username check or an account creation is pending, including
        // repeated Done presses.
        if (usernameCheckInProgress || creatingAccount) {
            return
        }
        hostActivity.disableControls()
        workDomainAnalyticsHelper.trackButtonClick(WorkDomainScreen.ConsumerDetails, EntryPoint.SignUp, "primary_cta", "Next", elapsedSinceResume())
        val enteredUsername = editUsername.text.toString()
        username = enteredUsername
        val enteredPassword = editPassword.text.toString()
        password = enteredPassword
        val email = editEmail.text.toString()
        val phone = editPhone.text.toString()
        // Example: an empty username gets error 28, while "abc" (length 3) gets 26.
        if (username.length < 5) {
            hostActivity.showToast(languageManager.getErrorMessage(if (username.isEmpty()) 28 else 26, null))
            editUsername.requestFocus()
            return
        }
        if (!loginServerConnectorProvider.get().isUsernameValid(username)) {
            hostActivity.showToast(languageManager.getErrorMessage(24, null))
            editUsername.requestFocus()
            return
        }
        // Any nonzero result rejects the password; an empty password uses error 29, and other
        // cases turn the result into text using the brand customization.
        val passwordIrregularity = PasswordChecker.getPasswordStrength(enteredPassword, false)
        if (passwordIrregularity != 0) {
            hostActivity.showToast(
                if (password.isEmpty())
                    languageManager.getErrorMessage(29, null)
                else
                    languageManager.getPasswordErrorText(passwordIrregularity, customizations.brandCustomization)
            )
            editPassword.requestFocus()
            return
        }
        if (!StringUtils.isValidEmail(email)) {
            hostActivity.showToast(languageManager.getString("error_invalid_email"))
            editEmail.requestFocus()
            return
        }
        username = enteredUsername
        password = enteredPassword
        // From here on, creatingAccount stays true until a result callback or the catch path below
        // clears it.
        KeyboardHelper.hideActivityKeyboard(hostActivity)
        creatingAccount = true
        showCreatingStatus()
        object : BackgroundTask("check crypto") {
            override fun run() {
                try {
                    // The crypto check (hashing the name) runs before signUp. A throwable from
                    // either one lands in the catch below.
                    crypto.hashString(enteredUsername)
                    // Success goes to onAccountCreated and failure to showSignupError; both clear
                    // creatingAccount.
                    signInManager.signUp(username, password, email, phone, { onAccountCreated(it) }) { errorCode, errorText -> showSignupError(errorCode, errorText) }
                } catch (t: Throwable) {
                    logger.warn("(SIGNUP) Failed to create account due to crypto error: " + t.message)
                    // Activity state is checked before posting and again inside the posted block,
                    // since the activity can finish between the two.
                    if (isActivityReady()) {
                        uiRunner.post {
                            if (isActivityReady()) {
                                creatingAccount = false
                                hostActivity.dismissCurrentDialogIfOwned()
                                // Error 6 is reported whether hashString or signUp threw.
                                hostActivity.showToast(languageManager.getErrorMessage(6, null))
                            }
                        }
                    }
                }
            }
        }.start()
    }

    /**
     * Runs the same local username checks as submitSignup plus a network prefix check, but shows
     * errors inline on the field instead of as toasts. Only if all pass does it send an
     * availability request, whose answer arrives later as an event.
     */
    private fun validateUsername() {
        resetUsernameError()
        if (usernameCheckInProgress || creatingAccount) {
            return
        }
        // This local val shadows the username field, so a focus check never changes the stored
        // submission value.
        val username = editUsername.text.toString()
        if (username.length < 5) {
            showUsernameError(languageManager.getErrorMessage(if (username.isEmpty()) 28 else 26, null))
            return
        }
        if (!loginServerConnectorProvider.get().isUsernameValid(username)) {
            showUsernameError(languageManager.getErrorMessage(24, null))
            return
        }
        if (BaseContact2.hasNetworkPrefix(username)) {
            showUsernameError(languageManager.getErrorMessage(3, null))
            return
        }
        // Set before the request, so submits and further checks stay blocked until onSignupEvent
        // receives event type 80, 19 or 20.
        usernameCheckInProgress = true
        showCheckingStatus()
        signInManager.setUsername(username)
    }

    /**
     * account may be null and is handed to signInAccount as is.
     */
    private fun onAccountCreated(account: Account?) {
        // Cleared before the sign-in attempt, so a failed signInAccount still lets the user submit
        // again.
        creatingAccount = false
        // signInAccount always runs first. The activity check is reached only if it returns true.
        if (!signInManager.signInAccount(account) || !isActivityReady()) {
            return
        }

        workDomainAnalyticsHelper.trackFreeUserCreated()
        hostActivity.dismissCurrentDialogIfOwned()
        hostActivity.exitToStart()

    }

    /**
     * Custom text from the server wins, and a null or empty text falls back to the message for
     * errorCode. Codes 3 and 24, the same codes this file uses for username errors, move focus to
     * the username field; code 37 moves it to the password field.
     */
    private fun showSignupError(errorCode: Int, text: String?) {
        // Cleared even when the activity is gone, so this path always releases the submit guard.
        creatingAccount = false
        if (!isActivityReady()) {
            return
        }
        hostActivity.dismissCurrentDialogIfOwned()
        hostActivity.showToast(if (ImageUtils.isNullOrEmpty(text)) languageManager.getErrorMessage(errorCode, null) else text)
        if (errorCode == 3 || errorCode == 24) {
            editUsername.requestFocus()
        } else if (errorCode == 37) {
            editPassword.requestFocus()
        }
    }

    /**
     * Reached through event type 2: dismisses any owned dialog, navigates to the idle target, then
     * finishes the host activity.
     */
    private fun closeSignupFlow() {
        if (!isActivityReady()) {
            return
        }
        hostActivity.dismissCurrentDialogIfOwned()
        hostActivity._navigator.navigateTo(NavigationTarget.IdleTarget(), null)
        hostActivity.finish()
    }

    /**
     * Fills only an empty field, so typed text is never overwritten; a null address book result
     * leaves the field blank.
     */
    private fun prefillEmail() {
        if (editEmail.text.isEmpty()) {
            val email = DeviceUtils.getAddressBookInfo()
            if (email != null) {
                editEmail.setText(email)
            }
        }
    }

    /**
     * Follows the same empty-only rule as prefillEmail, using the phone number read through the
     * application context.
     */
    private fun prefillPhone() {
        if (editPhone.text.isEmpty()) {
            val phone = DeviceUtils.getPhoneNumber(hostActivity.applicationContext)
            if (phone != null) {
                editPhone.setText(phone)
            }
        }
    }

    /**
     * Enables the error state first, then sets the message shown under the username field.
     */
    private fun showUsernameError(errorFeedback: CharSequence?) {
        layoutUsername.isErrorEnabled = true
        layoutUsername.error = errorFeedback
    }

    /**
     * The checking and creating dialogs are closed through dismissCurrentDialogIfOwned in the
     * result handlers.
     */
    private fun showCheckingStatus() {
        hostActivity.showDialog(languageManager.getString("signup_checking"))
    }

    private fun showCreatingStatus() {
        hostActivity.showDialog(languageManager.getString("signup_creating"))
    }

    /**
     * Reads every label from languageManager, so calling it again picks up the current strings; it
     * does nothing while uiManager says the app is not in the foreground.
     */
    fun refreshLabels() {
        if (!uiManager.isInForeground) {
            return
        }
        hostActivity.title = languageManager.getString("signup_title")
        layoutUsername.hint = languageManager.getString("signup_username_label")
        layoutPassword.hint = languageManager.getString("signup_password_label")
        layoutEmail.hint = languageManager.getString("signup_email_label")
        layoutPhone.hint = languageManager.getString("signup_phone_label")
        textConsent.text = buildConsentText()
        buttonCreate.text = languageManager.getString("signup_create_account")
        buttonScanQrCode.text = languageManager.getString("login_scan_qr_code")
        hostActivity.supportInvalidateOptionsMenu()
    }

    /**
     * Called by SignupEventCollector for each bus event; any type other than 2, 80, 19 and 20 is
     * ignored.
     */
    fun onSignupEvent(e: Event) {
        when (e.getType()) {
            // signup flow finished
            2 -> closeSignupFlow()
            // username check failed
            80 -> {
                usernameCheckInProgress = false
                if (isActivityReady()) {
                    hostActivity.dismissCurrentDialogIfOwned()
                }
                // An event that is not an ErrorEvent still clears the flag and the dialog but
                // shows no toast.
                val errorEvent = e as? ErrorEvent
                if (errorEvent != null && isActivityReady()) {
                    val errorCode = errorEvent.getErrorCode()
                    var errorFeedback: CharSequence? = errorEvent.getErrorText()
                    // Message fallback: the event text first, then the dedicated string for code
                    // 6, then the generic message for the code; for example, code 6 with empty
                    // text shows signup_username_cant_check.
                    if (errorFeedback.isNullOrEmpty() && errorCode == 6) {
                        errorFeedback = languageManager.getString("signup_username_cant_check")
                    }
                    if (errorFeedback.isNullOrEmpty()) {
                        errorFeedback = languageManager.getErrorMessage(errorCode, null).toString()
                    }
                    hostActivity.showToast(errorFeedback)
                }
            }
            // username is available
            19 -> {
                usernameCheckInProgress = false
                resetUsernameError()
                if (isActivityReady()) {
                    hostActivity.dismissCurrentDialogIfOwned()
                    hostActivity.showToast(languageManager.getString("signup_username_available"))
                }
            }
            // username is taken
            20 -> {
                usernameCheckInProgress = false
                // The inline error is set even when the activity is not ready; only the dialog
                // dismissal needs the activity.
                showUsernameError(languageManager.getString("signup_username_not_available"))
                if (isActivityReady()) {
                    hostActivity.dismissCurrentDialogIfOwned()
                }
            }
        }
    }

    /**
     * Each item is looked up by id and skipped if absent, and all three stay in the overflow. The
     * developer item is visible only while test mode is active, and its title is a fixed,
     * unlocalized string.
     */
    private fun configureMenu(menu: Menu) {
        val options = UiUtils.findMenuItem(menu, R.id.menu_options)
        if (options != null) {
            options.isVisible = true
            options.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            options.title = languageManager.getString("menu_options")
        }
        val developer = UiUtils.findMenuItem(menu, R.id.menu_developer)
        if (developer != null) {
            developer.isVisible = TokenIntervalDebugger.isTestModeActive()
            developer.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            developer.title = "Developer"
        }
        val exit = UiUtils.findMenuItem(menu, R.id.menu_exit)
        if (exit != null) {
            exit.isVisible = true
            exit.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            exit.title = languageManager.getString("menu_exit")
        }
    }

    /**
     * Splits the localized consent text at '#' delimiters and links the segments by position:
     * index 0 to the privacy URL and index 1 to the terms URL; any later segment gets null.
     */
    private fun buildConsentText(): CharSequence {
        return Clickify.linkifyDelimitedUrls(languageManager.getString("signup_consent"), '#'.code) { index, text ->
            when (index) {
                0 -> text to customizations.localCustomization.privacyUrl
                1 -> text to customizations.localCustomization.termsUrl
                else -> null
            }
        }
    }

    /**
     * Key of the fragment argument read in onViewCreated to prefill the email; JvmField exposes it
     * to Java callers as a plain static field.
     */
    companion object {
        @JvmField
        val persistedEmailKey = "persisted_email"
    }
}
