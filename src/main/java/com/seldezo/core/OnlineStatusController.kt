/*
 * Keeps, under the instance lock, the inputs that decide whether a connection is needed: user
 * activity, explicit and app foreground, session token, forced offline and pending account
 * operations. Each locked setter updates its field and then calls notifyStateChanged, which tells
 * the OnlineStateEvents listener only when that combined need flips. The user-active and
 * explicit-foreground setters then also recompute a status throttle window sized from the
 * listener's state. Reasons, reconnection data and the flags near the end are plain properties
 * that take no lock and never notify.
 */
package com.seldezo.core

import com.seldezo.network.OnlineStateEvents
import com.seldezo.util.Time
import dagger.Lazy
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max

@Singleton
class OnlineStatusController @Inject constructor(
    private val logger: Logger,
    private val time: Time,
    private val disableAutoBusyUseCase: Lazy<DisableAutobusyUseCase>,
) {
    companion object {
        private const val MIN_THROTTLE_MILLIS = 1000L
        /**
         * Multiplied by the listener's state and used directly as milliseconds: state 50 gives
         * 1500 ms, and any state under 34 falls back to the 1000 ms floor.
         */
        private const val THROTTLE_SECONDS_PER_UNIT = 30L
        private const val LOG_PREFIX = "(STATUS)"
    }

    /**
     * Zero means no throttle window; otherwise an absolute time from time.currentMillis before
     * which isThrottled reports true.
     */
    private var throttleUntilMillis: Long = 0L
    private var pausedAtMillis: Long = 0L
    private var busyOnBackground = false
    private var busyOnPowerSave = false
    private var busyOnLock = false

    private var userActive = false

    private var explicitForeground = false

    private var appInForeground = false

    private var sessionToken: String? = null
    private var offlineForced = false
    private var startReason: StartReason? = null

    /**
     * Whichever of applyActivityKind, applyServerErrorCode, setDisconnectReason or
     * setAppKilledReason runs last decides this value.
     */
    private var disconnectReason: ExitReason? = null
    private var reconnectionData: ReconnectionData? = null
    private var reconnectDelay: Long = 0
    private var stateChangedAt: Long = 0
    /**
     * A set, so adding the same operation twice counts once; while it is non-empty a connection is
     * needed even in background.
     */
    private val pendingForegroundReasons = HashSet<AccountOperation>()
    private var listener: OnlineStateEvents? = null
    /**
     * The need last passed to the listener; starting false means the first computation yielding
     * true fires onStateChanged.
     */
    private var lastReportedOnline = false

    // Callers hold the lock; see isConnectionNeededSafe.
    private val isConnectionNeeded: Boolean
        get() = !isBackgroundOnly || isOfflineForced() || hasSessionToken() || pendingForegroundReasons.isNotEmpty()

    /**
     * Replacing the listener neither notifies it nor resets lastReportedOnline, so it hears only
     * the next flip of the need.
     */
    fun setListener(listener: OnlineStateEvents?) {
        this.listener = listener
    }

    fun setBusyOnBackground(value: Boolean) {
        busyOnBackground = value
    }

    fun setBusyOnPowerSave(value: Boolean) {
        busyOnPowerSave = value
    }

    fun setBusyOnLock(value: Boolean) {
        busyOnLock = value
    }

    /**
     * Each busy flag counts only while the lazily obtained use case, invoked as a function,
     * returns false; true suppresses all three.
     */
    fun isBusyOnBackground(): Boolean = busyOnBackground && !disableAutoBusyUseCase.get()()

    fun isBusyOnPowerSave(): Boolean = busyOnPowerSave && !disableAutoBusyUseCase.get()()

    fun isBusyOnLock(): Boolean = busyOnLock && !disableAutoBusyUseCase.get()()

    val isAnyBusy: Boolean
        get() = isBusyOnBackground() || isBusyOnPowerSave() || isBusyOnLock()

    val isUserActive: Boolean
        get() = synchronized(this) { userActive }

    val isExplicitForeground: Boolean
        get() = synchronized(this) { explicitForeground }

    val isAppInForeground: Boolean
        get() = synchronized(this) { appInForeground }

    fun getPausedAtMillis(): Long = pausedAtMillis

    fun getStateChangedAt(): Long = stateChangedAt

    fun getStartReason(): StartReason? = startReason

    fun getDisconnectReason(): ExitReason? = disconnectReason

    /**
     * Becoming active never starts a throttle window, since updateStatusThrottle needs the user
     * inactive, and isThrottled already returns true for an active user.
     */
    fun setUserActive(value: Boolean) {
        synchronized(this) {
            userActive = value
            notifyStateChanged()
            updateStatusThrottle()
        }
    }

    fun setExplicitForeground(value: Boolean) {
        synchronized(this) {
            explicitForeground = value
            notifyStateChanged()
            updateStatusThrottle()
        }
    }

    /**
     * Only the empty to non-empty step can change the need, so only that step notifies; a
     * duplicate add does nothing visible.
     */
    fun addForegroundReason(reason: AccountOperation) {
        synchronized(this) {
            val wasEmpty = pendingForegroundReasons.isEmpty()
            pendingForegroundReasons.add(reason)
            if (wasEmpty) {
                notifyStateChanged()
            }
        }
    }

    /**
     * Removing an absent reason, or one of several, leaves the need as it was and stays silent.
     */
    fun removeForegroundReason(reason: AccountOperation) {
        synchronized(this) {
            if (pendingForegroundReasons.remove(reason) && pendingForegroundReasons.isEmpty()) {
                logger.info("$LOG_PREFIX Explicit foreground state cleared")
                notifyStateChanged()
            }
        }
    }

    fun setAppInForeground(value: Boolean) {
        synchronized(this) {
            appInForeground = value
            notifyStateChanged()
        }
    }

    fun applyActivityKind(workflowType: AuthState?) {
        when (workflowType) {
            AuthState.Anonymous -> {
                disconnectReason = ExitReason.EXIT
            }
            AuthState.Pending -> {
                disconnectReason = ExitReason.SIGN_OUT_OPTION
            }
            else -> Unit
        }
    }

    /**
     * Code 7 becomes SERVER_FAIL only while the user is inactive; any other code or null leaves
     * the reason unchanged.
     */
    fun applyServerErrorCode(errorCode: Int?) {
        when (errorCode) {
            2 -> disconnectReason = ExitReason.KICKED_INVALID_CREDS
            12 -> disconnectReason = ExitReason.KICKED_SIGN_IN
            7 -> {
                if (!isUserActive) {
                    disconnectReason = ExitReason.SERVER_FAIL
                }
            }
        }
    }

    fun setDisconnectReason(value: ExitReason?) {
        disconnectReason = value
    }

    fun setAppKilledReason(systemKilled: Boolean) {
        disconnectReason = if (systemKilled) {
            ExitReason.SYSTEM_APP_KILLED
        } else {
            ExitReason.MANUAL_APP_KILLED
        }
    }

    fun getReconnectDelay(): Long = reconnectDelay

    fun setReconnectDelay(value: Long) {
        reconnectDelay = value
    }

    fun getSessionToken(): String? = synchronized(this) { sessionToken }

    fun setSessionToken(value: String?) {
        synchronized(this) {
            sessionToken = value
            notifyStateChanged()
        }
    }

    /**
     * isConnectionNeeded counts a forced-offline flag as a need, so setting it true keeps the need
     * true even in background.
     */
    fun setOfflineForced(value: Boolean) {
        synchronized(this) {
            offlineForced = value
            notifyStateChanged()
        }
    }

    fun setPausedAtMillis(value: Long) {
        pausedAtMillis = value
    }

    fun setStateChangedAt(value: Long) {
        stateChangedAt = value
    }

    fun setStartReason(value: StartReason?) {
        startReason = value
    }

    fun getListener(): OnlineStateEvents? = listener

    fun getReconnectionData(): ReconnectionData? = reconnectionData

    fun setReconnectionData(value: ReconnectionData?) {
        reconnectionData = value
    }

    /**
     * Turning on starts a window only when none is set or the old one has passed, so repeated
     * calls never extend it: at now 10000 with state 50 the window ends at 11500, and a call at
     * 11000 keeps 11500.
     */
    fun setStatusThrottle(value: Boolean) {
        synchronized(this) {
            if (value) {
                val now = time.currentMillis()
                val throttleUntil = throttleUntilMillis

                if (throttleUntil == 0L || throttleUntil <= now) {
                    // Without a listener the state is 0, so the 1000 ms floor applies.
                    val state = listener?.getState() ?: 0
                    val delayMillis = max(state * THROTTLE_SECONDS_PER_UNIT, MIN_THROTTLE_MILLIS)

                    logger.info("$LOG_PREFIX Throttling statuses for $delayMillis ms")
                    throttleUntilMillis = now + delayMillis
                }
            } else if (throttleUntilMillis != 0L) {
                throttleUntilMillis = 0L
                logger.info("$LOG_PREFIX Status throttling cancelled")
            }
        }
    }

    val isInteractiveForeground: Boolean
        get() = synchronized(this) { isExplicitForeground && !isUserActive && !isAppInForeground }

    // True if the app is strictly in background.
    val isBackgroundOnly: Boolean
        get() = !isExplicitForeground && !isUserActive && !isAppInForeground

    /**
     * An active user is always reported as throttled. Otherwise an expired window is cleared
     * first: at now 12000 with a window ending at 11500 the field becomes 0 and the result is
     * false.
     */
    fun isThrottled(): Boolean {
        return synchronized(this) {
            if (isUserActive) {
                return true
            }

            val now = time.currentMillis()
            val throttleUntil = throttleUntilMillis

            if (throttleUntil != 0L && throttleUntil <= now) {
                throttleUntilMillis = 0L
                logger.info("$LOG_PREFIX Status throttling complete")
            }

            now < throttleUntilMillis
        }
    }

    fun isOfflineForced(): Boolean = synchronized(this) { offlineForced }

    /**
     * A reconnect is running or its timer is pending.
     */
    fun isReconnecting(): Boolean = synchronized(this) {
        AccountOperation.Reconnecting in pendingForegroundReasons || AccountOperation.ReconnectTimerIsRunning in pendingForegroundReasons
    }

    /**
     * A sign-in has been started and has not finished yet.
     */
    fun isSigningIn(): Boolean = synchronized(this) { AccountOperation.SigningIn in pendingForegroundReasons }

    /**
     * Some account operation (sign-in, reconnect, account removal...) is still running.
     */
    fun isPendingAction(): Boolean = synchronized(this) { pendingForegroundReasons.isNotEmpty() }

    /**
     * From here through lastOptions the properties are plain fields, with no lock and no call to
     * notifyStateChanged.
     */
    var isUnlocked: Boolean = false

    var isWebSocketOpen: Boolean = false

    var isAcknowledgeEnabled: Boolean = false

    /**
     * JvmName gives Java callers allowsEmergencyOverride() instead of
     * getAllowsEmergencyOverride(); hasPendingCommands below is renamed the same way.
     */
    @get:JvmName("allowsEmergencyOverride")
    var allowsEmergencyOverride: Boolean = false

    @get:JvmName("hasPendingCommands")
    var hasPendingCommands: Boolean = false

    /**
     * The network whose config is being downloaded; null while no download runs.
     */
    var configNetwork: String? = null

    fun isConfigLoading(): Boolean = configNetwork != null

    var reconnectedTime: Long = 0L

    /**
     * The target and options of the last connect, so a reconnect goes to the same place the same
     * way; null until a connect has run.
     */
    var lastTarget: String? = null
    var lastOptions: String? = null

    fun hasSessionToken(): Boolean = synchronized(this) { getSessionToken() != null }

    val isConnectionNeededSafe: Boolean
        get() = synchronized(this) { isConnectionNeeded }

    /**
     * Runs under the caller's lock. In explicit foreground with an inactive user it starts a
     * window if none exists; leaving explicit foreground drops any window without the cancel log.
     */
    private fun updateStatusThrottle() {
        if (isExplicitForeground) {
            if (!isUserActive && throttleUntilMillis == 0L) {
                setStatusThrottle(true)
            }
        } else {
            throttleUntilMillis = 0L
        }
    }

    /**
     * Callers hold the lock, and the listener runs inside it. Setting a token while
     * background-only, not forced offline and with no pending reasons moves the need to true and
     * calls onStateChanged once; a second token calls nothing.
     */
    private fun notifyStateChanged() {
        val currentOnline = isConnectionNeeded

        if (lastReportedOnline != currentOnline) {
            lastReportedOnline = currentOnline
            listener?.onStateChanged()
        }
    }

    fun createReconnectionData(id: String): ReconnectionData {
        val data = ReconnectionData(id)
        reconnectionData = data
        return data
    }

    data class ReconnectionData(
        var reconnectionId: String,
        var reconnectAttempts: Int = 0,
        var reconnectionTimeLoginServer: Int = 0,
        var countFailsLoginServer: Int = 0,
        var reconnectionTimeSupernode: Int = 0,
        var countFailsSupernode: Int = 0,
        var supernodePort: Int = 0,
        var supernodeConnectionType: String = ""
    ) {
        fun incrementReconnectAttempts() {
            reconnectAttempts++
        }

        fun incrementFailCount() {
            countFailsLoginServer++
        }

        fun incrementLoginFailures() {
            countFailsLoginServer++
        }
    }
}
