/*
 * Runs the single-sign-on part of sign-in. It asks for a network address when one is needed, opens
 * the SSO page in custom tabs, turns the returned token into an account and passes that account to
 * the activity view model to add or sign up. Screen state goes out through private state flows
 * exposed as shared flows: the current SsoStep, localized hint, button and error strings, and a
 * loading flag. handleSsoError is the one place that maps an error, or null to clear it, onto a
 * step and error text. activityViewModel has to be set before a token arrives, or the merge does
 * nothing.
 */
package com.seldezo.ui.signin.viewmodel

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountType
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.core.Customization
import com.seldezo.core.CustomizationCallback
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.core.AuthState
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.analytics.SignInSource
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.OemConfig
import com.seldezo.sso.SsoAuthEvents
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.sso.SsoError
import com.seldezo.sso.SsoTokenHandler
import com.seldezo.ui.SignInActivityViewModel
import com.seldezo.ui.SignInActivityViewModelBase
import com.seldezo.ui.signin.SignInNavigator
import com.seldezo.util.StringUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Dependencies are injected. activityViewModel is assigned from outside after construction and
 * cleared in onCleared.
 */
class SignInViewModelSso @Inject constructor(
    private val ssoCustomTabsController: SsoCustomTabsController,
    private val ssoResultHandler: SsoTokenHandler,
    private val accounts: Accounts,
    private val removeAccount: RemoveAccountUseCase,
    private val signInManager: SignInManager,
    private val logger: Logger,
    private val signInNavigator: SignInNavigator,
    private val languageManager: LanguageManager,
) : SignInViewModelBase() {
    /**
     * Steps the screen moves through. A null state means no step has been chosen yet, or the flow
     * was cancelled.
     */
    enum class SsoStep {
        EnterNetworkName,
        SsoAuthenticate,
        Exit,
        SeldezoWorkSignIn,
    }

    /**
     * Why an entered network address was rejected: Empty comes from submitNetworkUrl, and Invalid
     * comes from a NoIntegration error while authenticating.
     */
    enum class NetworkError {
        Empty,
        Invalid,
    }

    private val mutableState = MutableStateFlow<SsoStep?>(null)
    val state = mutableState.asSharedFlow()

    private val mutableHint = MutableStateFlow<String?>(null)
    val hint = mutableHint.asSharedFlow()

    private val mutableContinueLabel = MutableStateFlow<String?>(null)
    val continueLabel = mutableContinueLabel.asSharedFlow()

    private val mutableNetworkErrorText = MutableStateFlow<String?>(null)
    val networkErrorText = mutableNetworkErrorText.asSharedFlow()

    private val mutableErrorText = MutableStateFlow<String?>(null)
    val errorText = mutableErrorText.asSharedFlow()

    private val mutableRetryText = MutableStateFlow<String?>(null)
    val retryText = mutableRetryText.asSharedFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asSharedFlow()

    /**
     * Kept so signIn can show the last error again when the screen is entered a second time.
     */
    private var lastError: SsoError? = null
    private var lastErrorInfo: String? = null
    private var networkError: SignInViewModelSso.NetworkError? = null
    /**
     * Set only when a verified account has no SSO URL. When set, a cancel or a sign-in failure
     * leads back to network entry or SeldezoWorkSignIn instead of Exit.
     */
    private var networkNameMissing: Boolean = false

    var activityViewModel: SignInActivityViewModel? = null

    /**
     * Stops any pending custom-tab authentication. Once the reference is dropped, a later
     * mergeSsoAccount returns without doing anything.
     */
    override fun onCleared() {
        super.onCleared()
        cancelCustomTabs()
        activityViewModel = null
    }

    /**
     * Loads the localized texts, then replays the stored error. When nothing is stored, the null
     * call clears the error text and the loading flag.
     */
    override fun signIn() {
        mutableHint.value = languageManager.getString("sign_in_sso_network_hint")
        mutableContinueLabel.value = languageManager.getString("button_continue")
        mutableRetryText.value = languageManager.getString("button_retry")
        handleSsoError(lastError, lastErrorInfo)
    }

    override fun cancel() {
        mutableState.value = null
    }

    fun startSso() {
        startSsoFlow(signInNavigator.account)
    }

    private fun reportSignInFailure() {
        handleSsoError(SsoError.SignInFailed, null)
    }

    /**
     * A null networkError clears the shown text.
     */
    private fun updateNetworkError() {
        mutableNetworkErrorText.value =
            when (networkError) {
                SignInViewModelSso.NetworkError.Empty -> languageManager.getString("error_empty_network")
                SignInViewModelSso.NetworkError.Invalid -> languageManager.getString("sign_in_sso_network_invalid")
                else -> null
            }
    }

    private fun cancelCustomTabs() {
        ssoCustomTabsController.cancelAuthenticate()
    }

    /**
     * Looks up and emits the text only when the error kind actually changes.
     */
    private fun setNetworkError(value: SignInViewModelSso.NetworkError?) {
        if (networkError != value) {
            networkError = value
            updateNetworkError()
        }
    }

    fun clearNetworkError() {
        setNetworkError(null)
    }

    /**
     * Reports ready, and restarts the flow, only while waiting at SsoAuthenticate with a verified
     * navigator account. In any other state it returns false and does nothing.
     */
    override fun isReady(): Boolean {
        if (mutableState.value == SsoStep.SsoAuthenticate && signInNavigator.account.isVerified) {
            startSso()
            return true
        }
        return false
    }

    /**
     * A null or empty entry, for example "", sets Empty and stops. Otherwise the address is
     * normalized and attached to the navigator account before the flow starts.
     */
    fun submitNetworkUrl(networkUrl: String?) {
        if (networkUrl == null || StringUtils.nullIfEmpty(networkUrl) == null) {
            setNetworkError(SignInViewModelSso.NetworkError.Empty)
            return
        }
        setNetworkError(null)
        startSsoFlow(signInNavigator.account.withNetwork(OemConfig.normalizeUrl(networkUrl)))
    }

    /**
     * Without an SSO URL, an unverified account waits at SsoAuthenticate, while a verified one is
     * sent to network entry. Both cases record an Unknown error.
     */
    private fun startSsoFlow(account: Account) {
        clearNetworkError()
        val url =
            account.ssoUrl ?: run {
                if (!account.isVerified) {
                    mutableState.value = SsoStep.SsoAuthenticate
                    logger.warn("(SIGN IN UI) SSO endpoint is not available")
                    handleSsoError(SsoError.Unknown, null)
                } else {
                    mutableState.value = SsoStep.EnterNetworkName
                    logger.warn("(SIGN IN UI) SSO network URL is missing")
                    networkNameMissing = true
                    handleSsoError(SsoError.Unknown, null)
                }
                return
            }
        logger.info("(SIGN IN UI) SSO network URL is ${account.phone}")
        mutableState.value = SsoStep.SsoAuthenticate
        // A null error takes the fallback branch of handleSsoError, which clears the error text
        // and sets loading to false.
        handleSsoError(null, null)
        signInNavigator.finishActivity()
        // When another sign-in is still running, opening the page is deferred until that sign-in
        // reaches Authenticated.
        if (signInManager.isSignInInProgress()) {
            signInManager.runAfterSignIn({ openCustomTabs(url, account) }, AuthState.Authenticated)
        } else {
            openCustomTabs(url, account)
        }
    }

    /**
     * Success finishes the activity and parses the payload as an Sso account. A payload that
     * cannot be parsed becomes InvalidResponse. That error has no info text, so the generic
     * auth-failed string is shown.
     */
    private fun openCustomTabs(
        ssoUrl: String,
        account: Account,
    ) {
        ssoCustomTabsController.authenticate(
            ssoUrl,
            object : SsoAuthEvents {
                override fun onSsoSuccess(payload: String) {
                    signInNavigator.finishActivity()
                    ssoResultHandler.handleToken(
                        payload,
                        AccountType.Sso,
                        { newAccount ->
                            logger.info("(SIGN IN UI) SSO flow returned $newAccount")
                            newAccount.setEmail(account.networkLabel)
                            newAccount.setSsoUrl(account.networkName)
                            // Keeps the original account's network address when it is a valid
                            // network URL and the new account's address is not.
                            if (Customization.isValidNetworkUrl(account.phone) &&
                                !Customization.isValidNetworkUrl(newAccount.phone)
                            ) {
                                mergeSsoAccount(newAccount.withNetwork(account.phone))
                            } else {
                                mergeSsoAccount(newAccount)
                            }
                        },
                        { exception ->
                            logger.logError("(SIGN IN UI) SSO flow returned a bad payload", exception)
                            handleSsoError(SsoError.InvalidResponse, null)
                        },
                    )
                }

                // Every failure goes straight to handleSsoError with the info text from the
                // controller.
                override fun onSsoFailure(error: SsoError, errorInfo: String?) {
                    logger.warn("(SIGN IN UI) SSO flow failed (${error.message}; $errorInfo)")
                    handleSsoError(error, errorInfo)
                }
            },
        )
    }

    /**
     * The order of checks matters. NoIntegration while at SsoAuthenticate with a verified account
     * switches to network entry with an Invalid error and leaves the error text as it was.
     * UserCancelled is treated as a cancel only at SsoAuthenticate; at any other step it falls
     * through and is shown as an error. SignInFailed is handled at any step.
     */
    private fun handleSsoError(
        error: SsoError?,
        errorInfo: String?,
    ) {
        if (error == SsoError.NoIntegration && signInNavigator.account.isVerified && mutableState.value == SsoStep.SsoAuthenticate) {
            setNetworkError(SignInViewModelSso.NetworkError.Invalid)
            mutableState.value = SsoStep.EnterNetworkName
            return
        }
        when {
            error == SsoError.UserCancelled && mutableState.value == SsoStep.SsoAuthenticate -> {
                setNetworkError(null)
                mutableState.value = if (networkNameMissing) SsoStep.EnterNetworkName else SsoStep.Exit
            }
            error == SsoError.SignInFailed -> {
                setNetworkError(null)
                mutableState.value = if (networkNameMissing) SsoStep.SeldezoWorkSignIn else SsoStep.Exit
            }
            else -> {
                // Stores the error for replay. An empty info string becomes null, so Unknown with
                // "" shows the generic auth-failed text, and a null error clears the text.
                lastError = error
                lastErrorInfo = StringUtils.nullIfEmpty(errorInfo)
                mutableErrorText.value =
                    lastError?.let { errorValue ->
                        when (errorValue) {
                            SsoError.CustomTabsUnavailable -> languageManager.getString("sso_error_custom_tabs_unavailable")
                            else -> lastErrorInfo ?: languageManager.getString("sso_error_auth_failed")
                        }
                    }
                mutableLoading.value = error != null
            }
        }
    }

    /**
     * Builds on a clone of the current account, so the current account is never changed. Returns
     * at once when there is no activity view model or no current account.
     */
    private fun mergeSsoAccount(ssoAccount: Account) {
        val currentAccount = activityViewModel?.currentAccount?.clone() ?: return
        // Copies the current account's authorized and pending-changes states into the silent and
        // muted flags of the new account.
        ssoAccount.setSilent(currentAccount.isAuthorized)
        ssoAccount.setMuted(currentAccount.hasPendingChanges())
        // Borrows the current account's customization only when the new account's customization is
        // not loaded.
        if (ssoAccount.customization?.isLoaded() != true) {
            currentAccount.customization?.let { ssoAccount.applyCustomization(it, currentAccount.serverUrl) }
        }
        // When getNextAccount finds nothing, any account that findSsoCounterpart returns is
        // removed before the new account is added.
        if (accounts.getNextAccount(ssoAccount) == null) {
            val upgradeTarget = accounts.findSsoCounterpart(ssoAccount)
            if (upgradeTarget != null) {
                accounts.removeAccount(upgradeTarget, true)
                accounts.isRemovable(ssoAccount)
            }
        }
        // True only for the same account on a different network. An account on the same network is
        // kept.
        val removeOldAccount =
            !currentAccount.isSameNetwork(ssoAccount) && currentAccount.isSameAccount(ssoAccount)
        // A loaded, non-empty customization can be used directly. Otherwise the account is signed
        // up with the current account's network address, which loads the customization.
        if (ssoAccount.customization?.isLoaded() == true && ssoAccount.customization?.isEmpty() == false) { // If the Customization is loaded and is not empty
            activityViewModel?.signInAddAccount(
                ssoAccount,
                SignInContext(SignInSource.SSO),
                {
                    // The old account is removed only after the add succeeds, so a failed add
                    // leaves it in place.
                    if (removeOldAccount) {
                        removeAccount.invoke(currentAccount, null, null)
                    }
                    signInNavigator.reset()
                },
                {
                    reportSignInFailure()
                },
            )
        } else {
            activityViewModel?.signUpWithNetwork(
                account = ssoAccount,
                networkUrl = currentAccount.phone,
                analyticsContext = SignInContext(SignInSource.SSO),
                callback =
                    object : CustomizationCallback() {
                        // Failures are reported as SignInFailed, which moves to SeldezoWorkSignIn
                        // or Exit depending on networkNameMissing.
                        override fun onError(error: CustomizationCallback.CustomizationError) {
                            reportSignInFailure()
                        }

                        override fun onFinished() {
                            if (removeOldAccount) {
                                removeAccount.invoke(currentAccount, null, null)
                            }
                            signInNavigator.reset()
                        }

                        override fun onStarted() {
                            reportSignInFailure()
                        }
                    },
            )
        }
    }

    companion object {
        /**
         * Holds the same prefix that the log messages above write out literally.
         */
        private const val TAG = "(SIGN IN UI)"
    }
}
