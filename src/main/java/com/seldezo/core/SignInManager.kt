/*
 * Declares the sign-in lifecycle for accounts: state queries, active account and status setters,
 * several sign-in entry points, sign-out, disconnect and sign-up. The entry points differ by what
 * they take, such as a two-factor code with a ConnectMode, a workflow state, SSO, a customization
 * callback or an added account. Some report through optional callbacks and some return a Boolean.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext
import com.seldezo.core.login.TwoFactorState

interface SignInManager {
    fun getCurrentAccountName(): String

    fun isAccountLocked(): Boolean
    fun isOffline(): Boolean
    fun isAutoSignInEnabled(): Boolean
    fun isSignInPending(): Boolean
    fun isSessionActive(): Boolean
    fun isAppInForeground(): Boolean
    fun isSignedIn(): Boolean

    fun isSsoRequired(): Boolean
    fun isTwoFactorRequired(): Boolean

    fun isConnected(): Boolean
    fun isReconnecting(): Boolean
    fun getLoginState(): TwoFactorState
    fun getErrorCode(): Int

    fun isReady(): Boolean

    fun isSignInInProgress(): Boolean
    fun isSigningIn(): Boolean
    fun isSignedOut(): Boolean

    /** Held for the automatic sign-in the service starts. */
    fun isAutoSignInPending(): Boolean
    fun setSignInPending(pending: Boolean)

    /** Starts the session again for the current account. */
    fun resume()
    fun isSigningOut(): Boolean
    fun isSignUpAvailable(): Boolean

    fun setUsername(username: String?)

    fun setStatus(status: Int, solo: Boolean)

    fun setStatusText(status: String)

    fun getStatusText(): String?

    fun setActiveAccount(
        account: Account?,
        offline: Boolean = false
    ): Boolean

    fun setSilent(silent: Boolean)

    fun setOfflineMode(offline: Boolean)

    fun canSignIn(account: Account): Boolean

    /**
     * Unlike the Boolean-returning signInAccount at the end, this form needs a non-null account
     * and a SignInContext and returns nothing.
     */
    fun signInAccount(
        account: Account,
        signInContext: SignInContext
    )

    /**
     * twoFACode may be null, and both callbacks default to null, so callers may omit them.
     */
    fun signIn(
        account: Account,
        twoFACode: String?,
        signInType: ConnectMode,
        signInContext: SignInContext,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )

    fun signInWithWorkflow(
        account: Account,
        signInContext: SignInContext?,
        workflow: WorkflowState?
    )

    fun signInSso(
        ssoAccount: Account?,
        onComplete: (() -> Unit)?
    )

    /**
     * Every parameter here may be null, and the outcome comes back as a Boolean instead of through
     * callbacks.
     */
    fun signInWithHandler(
        account: Account?,
        eventHandler: CustomizationCallback?,
        signInType: ConnectMode?,
        signInContext: SignInContext?
    ): Boolean

    fun signInAddAccount(
        account: Account?,
        signInContext: SignInContext,
        onSuccess: (() -> Unit)? = null,
        onError: (() -> Unit)? = null
    )

    fun runAfterSignIn(runWhenComplete: Runnable?, workflowType: AuthState)

    fun resetSignIn()
    fun cancelSignIn()

    fun retry()

    fun disconnect()
    fun signOut(reason: String)

    fun setKeepAlive(keep: Boolean)
    /** Held for the next sign-in: whether it brings the UI to the front. */
    var showUiOnSignIn: Boolean

    fun onResume()
    fun onPause()

    fun setAppIdentity(appName: String?, packageName: String?)

    /**
     * Success passes a possibly null Account, and failure passes an Int with an optional String.
     */
    fun signUp(
        username: String?,
        password: String?,
        email: String?,
        phone: String?,
        onSuccess: ((Account?) -> Unit)?,
        onFailure: ((Int, String?) -> Unit)?
    )

    /**
     * It takes a nullable account and returns a Boolean.
     */
    fun signInAccount(account: Account?): Boolean
}
