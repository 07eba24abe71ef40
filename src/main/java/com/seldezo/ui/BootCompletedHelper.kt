/*
 * Starts the background service and its auto sign-in after a device boot, after a process restart,
 * or on an explicit start broadcast. handleIntent sorts the incoming broadcasts. A locked boot
 * waits for the first unlock, a full boot enqueues a chain of four delayed BootCompletedWorker
 * runs, and a start broadcast records whether it came from a push or a widget. Each path ends in
 * scheduleStart, which marks the wake lock as held and schedules resolveAutoLogin through
 * AppInitDelayedAction. The listener in startService finishes the start, detaches and releases the
 * wake lock, and the workers later call recoverAfterDeath if the exposed service is missing or
 * stopped.
 */
package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.util.BatteryStatus
import com.seldezo.util.DeviceInfo
import com.seldezo.util.PackageUtils
import com.seldezo.util.StringUtils.StringHelpers.stripDiacritics
import com.seldezo.util.Time
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, its flags and service reference are shared by the receiver and by every worker
 * in the process.
 */
@Singleton
class BootCompletedHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val powerManager : PowerManager,
    private val logger : Logger,
    private val config : Config,
    private val svcWrapperLazy : Lazy<SvcWrapper>,
    private val appInitDelayedAction : AppInitDelayedAction,
    private val time : Time,
    private val storage : PersistingStorage,
    private val signInManager : SignInManager,
) {
    companion object {
        private const val START_ACTION_NAME = "BootCompletedHelper_Start"
        private const val RECOVERY_ACTION_NAME = "BootCompletedHelper_DelayedRecovery"
        private const val LOG_PREFIX = "(BOOT)"
        /**
         * Kept in the companion, so it lasts for the whole process and stops later boot broadcasts
         * from enqueueing a second worker chain.
         */
        private var workScheduled = false
        const val EXTRA_START_TIME = "StartTime"
        const val EXTRA_ATTEMPT = "Attempt"
    }

    /**
     * Non-null while a bind is pending or after a start succeeded; BootCompletedWorker reads it to
     * decide whether recovery is needed.
     */
    var service : SvcWrapper? = null
        private set

    /**
     * pushStart and widgetStart come from the last start broadcast, and bootCompleted from a boot
     * or a recovery; resolveAutoLogin combines all three.
     */
    private var pushStart = false
    private var widgetStart = false
    private var bootCompleted = false
    private var unlockReceiver : BroadcastReceiver? = null
    /**
     * Records whether scheduleStart or recoverAfterDeath marked a wake lock as held, so that
     * releaseWakeLock acts once per acquire.
     */
    private var wakeLockHeld = false

    private fun resolveAutoLogin() {
        // Push and widget starts always qualify, but boot-driven ones only when booleanSetting28
        // is on. For example, bootCompleted true with the setting off logs that auto-login is
        // disabled and releases the wake lock.
        var enabled = pushStart || widgetStart || (bootCompleted && config.booleanSetting28.value)
        if (!enabled) {
            if (bootCompleted && !config.booleanSetting28.value)
                logger.info("$LOG_PREFIX Auto-login is not enabled")
            releaseWakeLock()
            return
        }

        val offline = signInManager.isOffline()
        val reconnecting = signInManager.isReconnecting()
        // The service is started only while signed out; during a reconnect it is left alone unless
        // a widget asked for the start.
        if (offline && (!reconnecting || widgetStart)) {
            if (bootCompleted)
                logger.info("$LOG_PREFIX Auto-login is enabled")

            startService()
        } else {
            releaseWakeLock()
        }
    }

    private fun startService() {
        // A non-null service means either a bind is still pending or a started service was kept.
        // The wake lock is released here only in the second case, because the pending bind's
        // listener releases it in the first.
        if (service != null)
            return run {
                // Already waiting, or already started and kept
                if (service?.isStarted() == true)
                    releaseWakeLock()
            }

        val wrapper = svcWrapperLazy.get()
        wrapper.addEvents(object : SvcWrapper.Events {
            // Makes the listener ignore any callback after the first one that ends in start or
            // failure.
            private var handled = false

            override fun onServiceAvailable(service: SvcWrapper) {
                if (handled)
                    return
                if (service.isStarted()) {
                    handled = true
                    if (bootCompleted) {
                        signInManager.setKeepAlive(true)
                        logger.info("$LOG_PREFIX Autostart successfully started service")
                    }
                    var disableAutoLogin = false
                    // Auto sign-out while charging applies only to boot-driven starts with both
                    // booleanSetting74 and booleanSetting28 on; an unreadable battery status keeps
                    // auto-login.
                    if (config.booleanSetting74.value && bootCompleted && config.booleanSetting28.value) {
                        val batteryStatus = BatteryStatus.readBatteryStatus(context)
                        if (batteryStatus != null && batteryStatus.isCharging()) {
                            disableAutoLogin = true
                        }
                    }
                    if (disableAutoLogin) {
                        logger.info("$LOG_PREFIX Disabling auto-login  and deactivating the account (auto-sign out is enabled and device is charging)")
                        signInManager.cancelSignIn()
                    }
                    service.startWithAutoSignIn(context, disableAutoLogin)
                    // A widget start whose account is still offline with auto sign-in enabled has
                    // its sign-in state reset after the start.
                    if (widgetStart && !disableAutoLogin && signInManager.isAutoSignInEnabled() && signInManager.isOffline())
                        signInManager.resetSignIn()
                    // Passing true keeps the reference, so later startService calls return early
                    // and the workers see a started service.
                    detachService(true)
                    releaseWakeLock()
                } else if (!service.isBinding()) {
                    handled = true
                    detachService(false)
                    if (bootCompleted)
                        logger.warn("$LOG_PREFIX Autostart failed to start service")
                    releaseWakeLock()
                }
            }
        })
        // Set before bind, because detachService reads this field if the listener fires during
        // bind.
        service = wrapper
        wrapper.bind(context)
    }

    private fun onBootedToLockScreen() {
        logger.info("$LOG_PREFIX Booted to the lock screen")
        var receiver = unlockReceiver
        // An existing receiver means the first unlock is already being awaited.
        if (receiver != null)
            return
        // Boot work is enqueued once the user unlocks the device for the first time
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Because unlockReceiver is cleared before unregistering, any repeated delivery
                // returns at this check.
                val target = unlockReceiver ?: return
                logger.info("$LOG_PREFIX User unlocked the screen for the first time")
                unlockReceiver = null
                this@BootCompletedHelper.context.unregisterReceiver(target)
                storage.isReady()
                enqueueBootWork()
            }
        }
        PackageUtils.registerPrivateReceiver(
            context,
            receiver,
            IntentFilter(Intent.ACTION_USER_UNLOCKED)
        )
        unlockReceiver = receiver
    }

    private fun enqueueBootWork() {
        // bootCompleted is set on every call, so the boot auto-login setting applies even when the
        // chain was already enqueued.
        bootCompleted = true
        if (workScheduled) {
            return
        }

        workScheduled = true
        logger.info("$LOG_PREFIX Device has started ${(time.currentMillis() / 1000)} s ago")

        val startTime = time.currentMillis()
        // Each request waits its own 30 s delay after its predecessor finishes, so attempts 2 to 5
        // run at least about 30, 60, 90 and 120 s after enqueueing.
        val workManager = WorkManager.getInstance(context)

        // The chained requests can be executed only in the specified order.
        workManager.beginWith(createWorkRequest(2, startTime))
            .then(createWorkRequest(3, startTime))
            .then(createWorkRequest(4, startTime))
            .then(createWorkRequest(5, startTime))
            .enqueue()

        // The first start attempt does not wait for the chain; the workers act only if it has not
        // produced a started service.
        scheduleStart()
    }

    private fun releaseWakeLock() {
        // Without a prior acquireWakeLock this does nothing, so the extra calls from the listener
        // and from resolveAutoLogin have no effect.
        if (!wakeLockHeld) {
            return
        }
        powerManager.acquireNamedWakeLock("boot completed")
        wakeLockHeld = false
    }

    /**
     * Sets the wake lock flag before scheduling; resolveAutoLogin or the service listener clears
     * it when the attempt ends.
     */
    fun scheduleStart() {
        acquireWakeLock()
        appInitDelayedAction.schedule(START_ACTION_NAME) {
            resolveAutoLogin()
        }
    }

    fun handleIntent(intent: Intent) {
        // The action passes through stripDiacritics before matching, and actions not listed are
        // ignored.
        when (intent.action?.stripDiacritics()) {
            Intent.ACTION_LOCKED_BOOT_COMPLETED -> onBootedToLockScreen()
            "android.intent.action.QUICKBOOT_POWERON",
            "com.htc.intent.action.QUICKBOOT_POWERON",
            Intent.ACTION_BOOT_COMPLETED -> enqueueBootWork()
            // Only the presence of the push-username or widget-id extra, not its value, marks the
            // start as push- or widget-triggered.
            BootCompletedReceiver.ACTION_START -> {
                startFromExtras(
                    intent.hasExtra(BootCompletedReceiver.EXTRA_PUSH_USERNAME),
                    intent.hasExtra("com.seldezo.WIDGET_ID"))
            }
        }
    }

    private fun startFromExtras(
        push: Boolean,
        widget: Boolean
    ) {
        pushStart = push
        widgetStart = widget
        scheduleStart()
    }

    /**
     * Sets bootCompleted so the boot auto-login setting governs this attempt, then schedules
     * resolveAutoLogin under a name that includes the attempt, giving each worker run its own
     * action name.
     */
    fun recoverAfterDeath(attempt : String?) {
        bootCompleted = true

        if (DeviceInfo.getAppVersion() == "alps") {
            logger.info("$LOG_PREFIX Launching Activity for Talkpod device")
            val intent = Intent("com.seldezo.openApp", null).apply {
                setClassName(context, ProxyActivity::class.java.name)
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                // application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        logger.info("$LOG_PREFIX Attempting recovery after process death")
        acquireWakeLock()
        appInitDelayedAction.schedule(RECOVERY_ACTION_NAME + " _" + attempt) {
            resolveAutoLogin()
        }
    }

    private fun acquireWakeLock() {
        if (wakeLockHeld)
            return

        wakeLockHeld = true;
        powerManager.setWakeReason("boot completed")
    }

    private fun detachService(isServiceStarted: Boolean) {
        service?.addEvents(null)
        service?.unbind(context)
        // The reference is kept only for a started service, which is what startService's early
        // return relies on.
        if (!isServiceStarted)
            service = null
    }

    /**
     * Builds one chain step. The tag becomes the attempt string (tag 3 gives "3"), the start time
     * lets the worker compute elapsed seconds, and the delay defaults to 30 seconds.
     */
    private fun createWorkRequest(
        tag: Int,
        startTime: Long,
        initialDelay: Long = 30L
    ): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(BootCompletedWorker::class.java)
            .setInitialDelay(initialDelay, TimeUnit.SECONDS)
            .setInputData(
                Data.Builder()
                    .putLong(EXTRA_START_TIME, startTime)
                    .putString(EXTRA_ATTEMPT, tag.toString())
                    .build()
            )
            .build()
    }
}
