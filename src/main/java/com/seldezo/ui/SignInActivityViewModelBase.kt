/*
 * Holds the shared state of the sign-in and sign-up screens and exposes it as observable flows.
 * Bus events collected in viewModelScope feed sign-in failures, error lists and progress refreshes
 * into three state flows. The signingIn and initialSetupDownloading flags recompute progress on
 * every assignment. signInAddAccount and signUpWithNetwork raise these flags before handing work
 * to SignInManager and lower them in its callbacks, so the progress flow returns to null once both
 * are false.
 */
package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.events.NetworkListEvent
import com.seldezo.core.ConnectMode
import com.seldezo.core.CustomizationCallback
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.di.ForegroundScope
import com.seldezo.events.SignInFailedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * Base AAC view model for sign in and sign up activities
 */
public open class SignInActivityViewModelBase(
    pttBus: PttBus,
    @ForegroundScope private val uiRunner: Runner,
    private val languageManager: LanguageManager,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    private val uiManager: UiManager
) : ViewModel() {

    /**
     * Progress label plus cancel-button state; for example, signing in while the account is locked
     * gives "cancelling_sign_in" with cancel shown but disabled.
     */
    public data class ProgressInfo(
        public val text: String,
        public val showCancel: Boolean,
        public val enableCancel: Boolean
    )

    /**
     * Read once at construction, so later changes to the primary account are not reflected here.
     */
    public val currentAccount: Account? = accounts.primaryAccount

    /** The account being signed in; a sign-in screen sets it once it has created the account. */
    public val accountHolder = AtomicReference<Account?>(accounts.primaryAccount)

    /**
     * Reads the holder on every access, so failure filtering and account linking use whatever the
     * screen stored last.
     */
    private val pendingAccount: Account?
        get() = accountHolder.get()

    /**
     * Keeps only the latest failure; as a StateFlow, new collectors get the current value at once,
     * and assigning an equal value emits nothing.
     */
    private val _signInFailedFlow = MutableStateFlow<SignInFailedEvent?>(null)

    public val signInFailedFlow: SharedFlow<SignInFailedEvent?> = _signInFailedFlow.asSharedFlow()

    /**
     * Null until the first matching list event arrives.
     */
    private val _errorsFlow = MutableStateFlow<List<String>?>(null)

    public val errorsFlow: SharedFlow<List<String>?> = _errorsFlow.asSharedFlow()

    /**
     * Null means no progress should be shown.
     */
    private val _progressFlow = MutableStateFlow<ProgressInfo?>(null)

    public val progressFlow: SharedFlow<ProgressInfo?> = _progressFlow.asSharedFlow()

    public var username: String? = null

    /**
     * When true, signUpWithNetwork passes ConnectMode.ADD_ACCOUNT; otherwise it passes null.
     */
    public var addingAccount: Boolean = false

    public var serverUrl: String? = null

    /**
     * The setter recomputes progress on every assignment, even if the value is unchanged.
     */
    public var initialSetupDownloading: Boolean = false
        set(value) {
            field = value
            updateProgress()
        }

    public var signingIn: Boolean = false
        set(value) {
            field = value
            updateProgress()
        }

    init {
        // Collection is bound to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            pttBus.getEvents().collect { event ->
                when (event.getType()) {
                    // A failure is published only if the pending account is on the same network as
                    // the failed one; failures for other accounts, or with no pending account, are
                    // dropped.
                    2 -> {
                        (event as? SignInFailedEvent)?.let { e ->
                            if (pendingAccount?.isSameNetwork(e.getAccount()) == true) {
                                _signInFailedFlow.value = e
                            }
                        }
                    }
                    113 -> {
                        (event as? NetworkListEvent)?.let {
                            // Replaces the whole list rather than appending.
                            _errorsFlow.value = it.values
                        }
                    }
                    // Type 179 only re-reads state through updateProgress, including the lock
                    // state from signInManager.
                    179 -> updateProgress()
                    else -> Unit
                }
            }
        }
    }

    /**
     * Downloading takes priority: if both flags are true, the download text appears with no cancel
     * button.
     */
    private fun updateProgress() {
        if (initialSetupDownloading) {
            _progressFlow.value = ProgressInfo(languageManager.getString("initial_setup_downloading"), false, false)
            return
        }
        if (!signingIn) {
            _progressFlow.value = null
            return
        }
        // While locked, the label switches to cancelling and the cancel button stays visible but
        // disabled.
        val unlocking = signInManager.isAccountLocked()
        _progressFlow.value =
            ProgressInfo(
                languageManager.getString(if (unlocking) "cancelling_sign_in" else "signing_in"),
                true,
                !unlocking
            )
    }

    public fun signInAddAccount(
        account: Account,
        analyticsContext: SignInContext,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    ) {
        // Links to both the current and the pending account; if both are null, nothing is linked.
        currentAccount?.addLinkedAccount(account)
        pendingAccount?.addLinkedAccount(account)

        // Sign in.
        signingIn = true
        // Both callbacks clear signingIn before calling the caller's callback, so progress is
        // hidden first; unlike signUpWithNetwork, they are not posted to uiRunner.
        signInManager.signInAddAccount(
            account,
            analyticsContext,
            {
                signingIn = false
                onSuccess?.invoke()
            },
            {
                signingIn = false
                onError?.invoke()
            }
        )
    }

    public fun signUpWithNetwork(
        account: Account,
        networkUrl: String?,
        analyticsContext: SignInContext?,
        callback: CustomizationCallback?
    ) {
        // Prevents a second sign-up while one is running; the caller then only receives onStarted.
        if (!initialSetupDownloading && !signingIn) {
            // Setting the download flag first means the progress never briefly shows the
            // signing-in text.
            initialSetupDownloading = true
            signingIn = true

            val network = accounts.createAuthAccount(
                account.displayLabel,
                account.loginToken,
                networkUrl,
                account.nickname,
                account.provider,
                account.accountType
            )
            network.applyCustomization(account.customization, account.serverUrl)
            network.setMuted(account.hasPendingChanges())
            account.setSilent(account.isAuthorized)

            pendingAccount?.addLinkedAccount(account)

            signInManager.signInWithHandler(
                account,
                object : CustomizationCallback() {
                    // Clears only the download flag, so progress switches to the signing-in text
                    // while signingIn stays true.
                    override fun onFetched() {
                        uiRunner.post {
                            initialSetupDownloading = false
                            callback?.onFetched()
                        }
                    }

                    // Clearing both flags makes the progress flow null.
                    override fun onFinished() {
                        uiRunner.post {
                            initialSetupDownloading = false
                            signingIn = false
                            callback?.onFinished()
                        }
                    }

                    override fun onStarted() {
                        uiRunner.post {
                            initialSetupDownloading = false
                            signingIn = false
                            callback?.onStarted()
                        }
                    }

                    // The toast is shown before the caller's error callback runs.
                    override fun onError(error: CustomizationCallback.CustomizationError) {
                        uiRunner.post {
                            initialSetupDownloading = false
                            signingIn = false
                            uiManager.showToast(languageManager.getString("initial_setup_download_error"))
                            callback?.onError(error)
                        }
                    }
                },
                if (addingAccount) ConnectMode.ADD_ACCOUNT else null,
                analyticsContext
            )
        } else {
            // A busy call still gets an onStarted, posted to the UI runner.
            callback?.let { c ->
                uiRunner.post { c.onStarted() }
            }
        }
    }
}
