/*
 * Runs a shift lifecycle on the last-used account and reports progress through one stored result
 * callback. A shift notification is validated, then a sign-in workflow updates the profile, and
 * events from the PTT bus decide which result is sent next. Whether a shift is running depends on
 * two timestamps kept in the account settings under "shift_start" and "shift_end". Ending a shift
 * starts four asynchronous clean-up steps that meet in a shared EndShiftPrerequisites object
 * before the end time is stored. The inProgress flow makes a new notification wait for that end to
 * finish, and every result passes through emitResult.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEventImpl
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.contacts.AdhocContact
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.recents.RecentItem
import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Contact
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.AuthState
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.WorkflowAvailability
import com.seldezo.core.WorkflowType
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.core.shareddevices.NotificationContent
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.di.ForegroundScope
import com.seldezo.di.MainScope
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyButtonType
import com.seldezo.events.EmergencySenderModeChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.history.History
import com.seldezo.messages.MessageEnvironment
import com.seldezo.network.NetworkSupernodeSubscribeFactory
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.status.LocalStatusUpdater
import com.seldezo.util.Runner
import com.seldezo.util.ServerClock
import javax.inject.Inject
import javax.inject.Provider
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The init block subscribes handleEvent to every PttBus event on the injected main scope, so
 * events drive this object for its whole lifetime; messageEnvironment is used only there and is
 * not kept as a field.
 */
class ShiftManager @Inject constructor(
    private val config: Config,
    private val accounts: Accounts,
    private val emergency: Emergency,
    private val signInManager: SignInManager,
    @ForegroundScope private val uiRunner: Runner,
    private val powerManager: PowerManager,
    private val signInWorkflowFactoryProvider: Provider<SignInWorkflowFactory>,
    private val localStatusUpdater: LocalStatusUpdater,
    private val pttBus: PttBus,
    private val recents: Recents,
    private val adhocsProvider: Provider<Adhocs>,
    private val historyProvider: Provider<History>,
    private val profileUpdater: NetworkProfileUpdater,
    private val analyticsProvider: Provider<AnalyticsController>,
    private val subscribeFactory: NetworkSupernodeSubscribeFactory,
    messageEnvironment: MessageEnvironment,
    @MainScope val scope: CoroutineScope
) : Shifts {
    override val shiftDuration: Long
        get() {
            // Returns -1 when the "shift_start" setting is absent; isShiftRunning treats -1 as no
            // shift.
            return accounts.lastAccount.settings.getLongValue("shift_start", -1L)
        }

    override val shiftStartTime: Long
        get() {
            // Reads the "shift_end" setting, which is -1 when unset; setShiftEnd writes to it.
            return accounts.lastAccount.settings.getLongValue("shift_end", -1L)
        }
    override val shiftsEnabledSetting: ConfigEntry<Boolean>
        get() = config.booleanSetting112
    /**
     * Follows the emergency recording state, not the stored timestamps.
     */
    override val isOnShift
        get() = emergency.isEmergencyRecording
    /**
     * Needs both the auto-end entry and a running shift, so turning auto-end off makes every shift
     * look inactive to sign-out and auto-end handling.
     */
    override val isShiftActive: Boolean
        get() = autoEndSetting.value && isShiftRunning
    override val autoEndSetting: ConfigEntry<Boolean>
        get() = accounts.lastAccount.settingEntry
    private val isShiftRunning: Boolean
        get() {
            // A shift runs when a start is stored and the end is strictly below it. With start
            // 1000: end -1 means running, while end 1000 or 1500 means not running.
            val start = shiftDuration
            if (start == -1L) {
                return false
            }
            val end = shiftStartTime
            return end < start
        }

    override fun resumeShifts() {
        val start = shiftDuration
        if (start <= 0) {
            return
        }
        // Writing start + 1 makes the end greater than the start, so isShiftRunning turns false.
        // For example, start 1000 stores end 1001. A start of zero or below changes nothing.
        setShiftEnd(start + 1L)
    }

    override fun pauseShifts() {
        emergency.cancelCountdown()
    }

    override fun clearShifts() {
        // startPending follows the emergency pending state. When nothing is pending, Error(45) is
        // posted to the UI runner as a terminating result.
        startPending = emergency.isEmergencyPending
        if (!startPending) {
            emitResult(Shifts.ShiftResult.Error(45))
        }
    }

    override fun reset() {
        // Signing out takes priority over retrying. Afterwards Succeeded is delivered
        // synchronously, because needRunner is false, before the callback is cleared.
        if (signInManager.isSignInInProgress()) {
            signInManager.signOut("shift")
        } else if (signInManager.isSignInPending()) {
            signInManager.retry()
        }
        pendingShift = null
        startPending = false
        emitResult(Shifts.ShiftResult.Succeeded, needRunner = false)
    }

    /**
     * There is only one listener at a time; each public request replaces the one before it.
     */
    private var onResultCallback: ((Shifts.ShiftResult) -> Unit)? = null
    private var pendingShift: NotificationContent? = null
    private var startPending = false
    /**
     * The last delivered result, used to skip repeats and handed back by startShift.
     */
    private var lastResult: Shifts.ShiftResult? = null
    /**
     * True from the start of endShiftForCurrentAccount until tryCompleteEnd finds every step done.
     */
    private val inProgress = MutableStateFlow(false)

    override fun hasShiftNamed(name: CharSequence): Boolean {
        // An empty name is never valid. When booleanSetting22 is off, any non-empty name passes;
        // otherwise it needs two whitespace-separated tokens.
        if (name.isEmpty()) {
            return false
        }
        if (!config.booleanSetting22.value) {
            return true
        }
        return containsTwoWords(name)
    }

    private fun containsTwoWords(name: CharSequence): Boolean {
        // contains searches for any matching substring: "Ann Lee" and "  Ann  Lee " match, but
        // "Ann" and "Ann " do not.
        return name.contains("\\S+\\s+\\S+".toRegex())
    }

    override fun showShiftNotification(shift: NotificationContent, onResult: (Shifts.ShiftResult) -> Unit) {
        // The callback is stored before validation so that the synchronous errors below reach it.
        onResultCallback = onResult
        if (shift.displayName.isEmpty()) {
            emitResult(Shifts.ShiftResult.Error(28), needRunner = false)
            return
        }
        if (config.booleanSetting22.value && !containsTwoWords(shift.displayName)) {
            emitResult(Shifts.ShiftResult.Error(44), needRunner = false)
            return
        }
        // Images are required only when both shiftsEnabledSetting and booleanSetting7 are on. Each
        // check above is terminating and synchronous, in the order empty name (28), two words
        // (44), then images (46).
        if (shiftsEnabledSetting.value && !shift.hasImages() && config.booleanSetting7.value) {
            emitResult(Shifts.ShiftResult.Error(46), needRunner = false)
            return
        }
        pendingShift = shift
        // Started does not terminate, so pendingShift and the callback stay set for the sign-in
        // events.
        emitResult(Shifts.ShiftResult.Started, needRunner = false, terminate = false)
        if (!inProgress.value) {
            signIn()
            return
        }
        // Wait for a running shift end to finish before signing in again
        scope.launch {
            // Waits at most 20 seconds for a running end to finish. On timeout withTimeoutOrNull
            // returns null and signIn still runs.
            withTimeoutOrNull(20.seconds) {
                inProgress.first { !it }
            }
            signIn()
        }
    }

    private fun signIn() {
        val account = accounts.lastAccount
        // Passes updateProfile as the workflow action, so the pending shift is applied to the
        // profile during sign-in.
        signInManager.signInWithWorkflow(
            account,
            null,
            signInWorkflowFactoryProvider.get().createWorkflow(
                WorkflowType.ProfileUpdateType(::updateProfile, account)
            )
        )
    }

    private fun updateProfile() {
        // Does nothing once pendingShift has been cleared by a terminating result or by reset.
        val shift = pendingShift ?: return
        val account = accounts.lastAccount
        val updatedProfile = account.profile
        updatedProfile.key = shift.displayName
        val name = updatedProfile.name
        // A missing profile name is filled from the account's display label; an existing name is
        // kept.
        if (name.isNullOrEmpty()) {
            updatedProfile.name = account.displayLabel
        }
        profileUpdater.updateProfile(
            updatedProfile,
            shift.largeImage,
            shift.smallImage,
            shift.largeImage == null && shift.smallImage == null,
            createUpdateCallback {
                // Runs on both success and failure because the Boolean is ignored. It signs in
                // again with a workflow that has no profile action, so this step does not repeat.
                signInManager.signInWithWorkflow(
                    account,
                    null,
                    signInWorkflowFactoryProvider.get().createWorkflow(
                        WorkflowType.ProfileUpdateType(null, account)
                    )
                )
            }
        )
    }

    /**
     * Turns the two profile-update events into one Boolean: true on update, false on failure. A
     * null doNext ignores both.
     */
    private fun createUpdateCallback(doNext: ((Boolean) -> Unit)? = null): NetworkProfileUpdateEvents {
        return object : NetworkProfileUpdateEvents {
            override fun onProfileUpdated(profile: Profile) {
                doNext?.invoke(true)
            }

            override fun onProfileUpdateFailed() {
                doNext?.invoke(false)
            }
        }
    }

    override fun requestCurrentShift(onResult: (Shifts.ShiftResult) -> Unit) {
        onResultCallback = onResult
        // startPending must be set before the button press so that the events it triggers (types
        // 1, 22 and 152) see it.
        startPending = true
        emergency.onEmergencyButtonDown(EmergencyButtonType.SHIFT_START)
    }

    override fun startShift(onResult: (Shifts.ShiftResult) -> Unit): Shifts.ShiftResult? {
        // Without a stored result, returns null and keeps the old callback. Otherwise it attaches
        // the new callback and returns the last result so a late caller can catch up.
        val local = lastResult ?: return null
        onResultCallback = onResult
        return local
    }

    override fun endShiftForCurrentAccount(
        analyticsMethod: AnalyticsEventImpl.ShiftEndMethod,
        onResult: ((Shifts.ShiftResult) -> Unit)?
    ) {
        onResultCallback = onResult
        inProgress.value = true
        val account = accounts.lastAccount
        val prerequisites = EndShiftPrerequisites(
            historyCleared = historyProvider.get() == null
        )
        historyProvider.get()?.deleteMessages(-1, false) {
            // Each step sets its flag and checks completion under the prerequisites lock, so only
            // the call that sees all four flags set finishes the end.
            synchronized(prerequisites) {
                prerequisites.historyCleared = true
                tryCompleteEnd(prerequisites, analyticsMethod)
            }
        }
        powerManager.runner.post {
            recents.deleteAll()
            synchronized(prerequisites) {
                prerequisites.recentsCleared = true
                tryCompleteEnd(prerequisites, analyticsMethod)
            }
        }
        // Sends a cloned profile with a blank key, no images and the flag set to true.
        val tempProfile = account.profile.clone()
        tempProfile.key = ""
        profileUpdater.updateProfile(
            tempProfile,
            null,
            null,
            true,
            createUpdateCallback { success ->
                // Copies tempProfile into the account profile when their timestamps differ; the
                // result only says whether it copied, so it is not an error flag.
                account.profile.updateFrom(tempProfile)
                synchronized(prerequisites) {
                    if (!success) {
                        // A failed update marks an error but still counts as done, so the end can
                        // complete.
                        prerequisites.error = true
                    }
                    prerequisites.profileUpdated = true
                    tryCompleteEnd(prerequisites, analyticsMethod)
                }
                // The subscribe step starts only after the profile step reports back. The !!
                // throws if the factory returns null.
                val subscribe = subscribeFactory.createSubscribeCommand(false, false)!!
                subscribe.start {
                    synchronized(prerequisites) {
                        if (subscribe.isFailed()) {
                            prerequisites.error = true
                        }
                        prerequisites.subscribed = true
                        tryCompleteEnd(prerequisites, analyticsMethod)
                    }
                }
            }
        )
    }

    private fun tryCompleteEnd(prerequisites: EndShiftPrerequisites, analyticsMethod: AnalyticsEventImpl.ShiftEndMethod) {
        // Returns until all four steps are done; the error flag does not block completion.
        if (!prerequisites.isComplete) {
            return
        }
        // Stores the end as local time. Against an earlier stored start, the end is then no longer
        // below the start, so isShiftRunning turns false.
        setShiftEnd(ServerClock.getLocalTime())
        if (prerequisites.error) {
            // An error gives a posted, terminating Error(6); no result is emitted here on success.
            emitResult(Shifts.ShiftResult.Error(6))
        }
        inProgress.value = false
        analyticsProvider.get().trackEvent(AnalyticsEventImpl.shiftEnded(analyticsMethod))
        // Clears inProgress first, which releases a showShiftNotification call that is waiting.
        signInManager.runAfterSignIn(null, AuthState.Unauthenticated)
    }

    override fun updateContactName(contact: Contact, lastKnownDisplayName: String) {
        // The history lookup is optional; when nothing is found, the item text becomes empty.
        val item = historyProvider.get()?.findUserItem(contact, lastKnownDisplayName)
        val recent = recents.getRecent(contact)
        // Only contacts that already have a recent entry are refreshed.
        if (recent == null) {
            return
        }
        val recentItem = RecentItem(
            32768,
            contact.id,
            recent.duration,
            true,
            null,
            contact.type,
            contact.name,
            lastKnownDisplayName,
            item?.getText() ?: ""
        )
        // The status is set from the copied duration and the activity time is set to now before
        // the item is added.
        recentItem.setStatusAt(0, recentItem.duration)
        recentItem.setLastActivity(ServerClock.getLocalTime())
        recentItem.setContact(contact)
        recents.add(recentItem)
    }

    private fun activateShift(shift: NotificationContent) {
        // Sets the local status, posts PTT event 166 and records whether the shift had any image.
        localStatusUpdater.updateStatus(2, false)
        PttEventSender.postEvent(166, pttBus)
        analyticsProvider.get().trackEvent(
            AnalyticsEventImpl.shiftStarted(
                shift.displayName,
                shift.largeImage != null || shift.smallImage != null
            )
        )
        // Leaves every adhoc contact in recents, iterating over a list built before any leave
        // call.
        recents.getItems().filterIsInstance<AdhocContact>().toList().forEach {
            adhocsProvider.get()?.leaveAdhoc(null, it, AnalyticsEventWrapper.EventSource.SHIFT_END)
        }
        powerManager.runner.post {
            // Recents are cleared on the power runner and history without a completion action;
            // neither step is awaited.
            recents.deleteAll()
        }
        historyProvider.get()?.deleteMessages(-1, false) {}
    }

    private fun handleEvent(event: Event) {
        when (event.getType()) {
            0 -> {
                // Type 0 reports Started only while a notification or a requested start is
                // outstanding.
                if (pendingShift != null || startPending) {
                    emitResult(Shifts.ShiftResult.Started, terminate = false)
                }
            }

            2 -> {
                if (pendingShift != null || startPending) {
                    if (event is SignInFailedEvent) {
                        when (val code = event.getErrorCode()) {
                            // Other codes terminate when the code is 17 or no sign-in is still in
                            // progress. Otherwise the callback stays for further attempts; for
                            // example, code 5 during a sign-in keeps it.
                            1, 2, 50 -> {
                                // These error codes produce no result.
                            }
                            else -> {
                                val terminate = code == 17 || !signInManager.isSignInInProgress()
                                emitResult(Shifts.ShiftResult.Error(code), terminate = terminate)
                            }
                        }
                    }
                }
            }

            1 -> {
                // Type 1 stores the start time only for a requested start, but always emits a
                // non-terminating Ended.
                if (startPending) {
                    setShiftStart(ServerClock.getLocalTime())
                }
                emitResult(Shifts.ShiftResult.Ended, terminate = false)
            }

            22 -> {
                // Type 22 is ignored while a notification is pending. A requested start stores the
                // end time and succeeds; otherwise the result is Stopped.
                if (pendingShift == null) {
                    if (startPending) {
                        setShiftEnd(ServerClock.getLocalTime())
                        emitResult(Shifts.ShiftResult.Succeeded)
                    } else {
                        emitResult(Shifts.ShiftResult.Stopped)
                    }
                }
            }

            35 -> {
                // Type 35 asks for a reconnect only for a pending notification, passing the
                // sign-in error code.
                if (pendingShift != null) {
                    emitResult(
                        Shifts.ShiftResult.ReconnectAttemptNeeded(
                            signInManager.getErrorCode()
                        ),
                        terminate = false
                    )
                }
            }

            21 -> {
                val signOut = (event as? SignOutStartedEvent)
                // A non-SignOutStartedEvent gives a null workflow, which shouldConfirmSignOut
                // rejects.
                val workflow = signOut?.getWorkflowAvailability()
                if (shouldConfirmSignOut(workflow)) {
                    // EXIT is chosen only for an anonymous workflow with booleanSetting54 on; an
                    // account session always gives OTHER.
                    val method = if (workflow?.workflowType is AuthState.Anonymous && config.booleanSetting54.value) {
                        AnalyticsEventImpl.ShiftEndMethod.EXIT
                    } else {
                        AnalyticsEventImpl.ShiftEndMethod.OTHER
                    }
                    // End the shift first, then continue the sign out
                    endShiftForCurrentAccount(method) { result ->
                        if (result is Shifts.ShiftResult.Stopped || result is Shifts.ShiftResult.Error) {
                            // The sign-out callback runs, and the saved workflow is resumed, only
                            // after a Stopped or Error result.
                            signOut?.getCallback()?.run()
                            signOut?.getWorkflowContext()?.let { ctx ->
                                ctx.account?.let { signInManager.signInWithWorkflow(it, ctx.analyticsContext, ctx.workflow) }
                            }
                        }
                    }
                }
            }

            152 -> {
                // Type 152 consumes startPending. An active emergency gives Stopped; anything else
                // gives Error(6).
                if (startPending) {
                    startPending = false
                    if (event is EmergencySenderModeChangedEvent && event.isEmergencyActive()) {
                        emitResult(Shifts.ShiftResult.Stopped)
                        return
                    }
                    emitResult(Shifts.ShiftResult.Error(6))
                }
            }

            163 -> {
                // Auto-end needs booleanSetting54 and an active shift. It runs on the UI runner
                // and reuses the current callback.
                if (config.booleanSetting54.value && autoEndSetting.value && isShiftActive) {
                    uiRunner.post {
                        endShiftForCurrentAccount(AnalyticsEventImpl.ShiftEndMethod.AUTOMATIC, onResultCallback)
                    }
                }
            }

            67 -> {
                // Type 67 only acts on a pending notification. Stopped terminates, which clears
                // pendingShift.
                val shift = pendingShift ?: return
                setShiftStart(ServerClock.getLocalTime())
                activateShift(shift)
                emitResult(Shifts.ShiftResult.Stopped)
            }
        }
    }

    private fun shouldConfirmSignOut(signOutWorkflow: WorkflowAvailability?): Boolean {
        // Confirmation happens only for an active shift: always for an account session, for an
        // anonymous workflow only with booleanSetting54 on, and never otherwise.
        if (!isShiftActive) {
            return false
        }
        when (signOutWorkflow?.workflowType) {
            null -> {
                // No workflow is available.
            }

            is AuthState.Anonymous -> {
                if (config.booleanSetting54.value) {
                    return true
                }
            }

            is AuthState.AccountSession -> {
                return true
            }

            else -> {
                // No other workflows are relevant.
            }
        }
        return false
    }

    private fun emitResult(result: Shifts.ShiftResult, needRunner: Boolean = true, terminate: Boolean = true) {
        if (needRunner) {
            // Posting re-enters with needRunner false, so callbacks run on the UI runner unless a
            // caller opts out.
            uiRunner.post {
                emitResult(result, false, terminate)
            }
            return
        }
        // A result equal to the last one is not delivered again; for example, a second Started is
        // dropped.
        if (lastResult != result) {
            onResultCallback?.invoke(result)
            lastResult = result
        }
        if (!terminate) {
            return
        }
        // A terminating result clears the callback, lastResult and pendingShift, but not
        // startPending.
        onResultCallback = null
        lastResult = null
        pendingShift = null
    }

    private fun setShiftStart(time: Long) {
        accounts.lastAccount.settings.setLongValue("shift_start", time)
    }

    private fun setShiftEnd(time: Long) {
        accounts.lastAccount.settings.setLongValue("shift_end", time)
    }

    init {
        // The init block comes after every property initializer, so the fields are set before any
        // event can arrive.
        pttBus.subscribeAll(scope, ::handleEvent)
        messageEnvironment.addIncomingRestriction(ShiftMessageRestriction(this))
    }

    /**
     * Each end call gets its own instance; its fields are changed only under the lock in
     * endShiftForCurrentAccount.
     */
    data class EndShiftPrerequisites(
        var profileUpdated: Boolean = false,
        var recentsCleared: Boolean = false,
        var historyCleared: Boolean = false,
        var subscribed: Boolean = false,
        var error: Boolean = false
    ) {
        val isComplete
            get() = profileUpdated && recentsCleared && historyCleared && subscribed
    }
}
