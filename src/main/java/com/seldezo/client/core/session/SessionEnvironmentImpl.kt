/*
 * Adapts injected session services to SessionEnvironment, mostly by forwarding each property to a
 * single call on the online status controller, sign-in manager, accounts or foreground tracker.
 * The Lazy dependencies are resolved through get() on every property read rather than cached in a
 * field. Construction registers a listener on the controller that reports the last account's
 * contact count and posts a bus event whenever the state changes.
 */
package com.seldezo.client.core.session

import com.seldezo.accounts.Accounts
import com.seldezo.client.core.PttEventSender
import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusController
import com.seldezo.core.SignInManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.network.OnlineStateEvents
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import javax.inject.Inject

/*
 * Implementation of SessionEnvironment for session-scoped dependencies.
 * This provides access to session-specific services like PTT bus, logger, and online status.
 */
class SessionEnvironmentImpl @Inject constructor(
    override val logger: Logger,
    override val pttBus: PttBus,
    private val onlineState: OnlineStatusController,
    override val commandRunner: Lazy<CommandRunner>,
    private val accountsProvider: Lazy<Accounts>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>,
    private val pttBusProvider: Lazy<PttBus>
) : SessionEnvironment {
    /**
     * getState gives the size of the last account's contact list, or 0 when that account has no
     * list.
     */
    private inner class OnlineStateListener : OnlineStateEvents {
        override fun getState() = accounts.lastAccount.contactList?.size() ?: 0

        override fun onStateChanged() {
            // The bus is resolved through the Lazy provider at each change, not through the pttBus
            // property.
            PttEventSender.postEvent(
                143,
                pttBusProvider.get()
            )
        }
    }

    /**
     * settings has no backing field, so reading it here in init already returns the constructor's
     * onlineState.
     */
    init {
        settings.setListener(OnlineStateListener())
    }

    override val settings get() = onlineState

    /**
     * Maps a null status text to an empty string.
     */
    override val username get() = signInManager.getStatusText() ?: ""

    override val isConnected get() = accounts.lastAccount.isPending

    override val isActive get() = settings.isExplicitForeground

    override val isPaused get() = signInManager.isSignInInProgress()

    /**
     * This is true whenever the tracker reports no foreground activity.
     */
    override val isTrialActive get() = !foregroundActivityTracker.isForeground

    override val isBusy get() = settings.isUserActive

    override val isReady get() = settings.isInteractiveForeground

    override val isSignedIn: Boolean
        get() = signInManager.isSignedIn()

    // Helper properties for accessing dependencies

    private val foregroundActivityTracker: ForegroundActivityTracker
        get() = foregroundActivityTrackerProvider.get()

    private val signInManager: SignInManager
        get() = signInManagerProvider.get()

    val accounts: Accounts
        get() = accountsProvider.get()
}
