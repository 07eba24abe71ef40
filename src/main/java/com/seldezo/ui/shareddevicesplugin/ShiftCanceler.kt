/*
 * Reacts to the charger being plugged in or out while either shift auto-start option is on.
 * onCreate and two config observers call updateReceiverRegistration, which keeps the power
 * receiver registered only while one option is on and the component is live. Plugging in calls
 * showCountdown. When the settings and shift state call for it, showCountdown opens the countdown
 * activity. On a tablet that lacks overlay permission, it instead starts a coroutine that alerts
 * about once a second until the permission appears, posting an event if attempts run out.
 * Unplugging cancels that coroutine; onDestroy cancels everything and unregisters the receiver.
 */
package com.seldezo.ui.shareddevicesplugin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.util.PackageUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ShiftCanceler(environment: PlugInEnvironment) {

    /**
     * Guarded by the cancelerReceiver lock so that register and unregister calls stay paired.
     */
    private var receiverRegistered = false
    val environment = environment
    /**
     * The single pending watch coroutine; startShiftWatch cancels any previous one before
     * launching.
     */
    private var job: Job? = null
    private var scope: CoroutineScope? = null

    fun onCreate() {
        environment.logger.log("(ShiftCanceler) oncreate")

        // Must be set before updateReceiverRegistration below, which returns early while the scope
        // is null.
        scope = MainScope()

        environment.config.shiftAutoStartSetting.addObserver(object : ConfigEntryObserver {
            override fun onEntryChanged(entry: ConfigEntry<*>) {
                updateReceiverRegistration()
            }
        })
        environment.config.shiftAutoStartTabletsSetting.addObserver(object : ConfigEntryObserver {
            override fun onEntryChanged(entry: ConfigEntry<*>) {
                updateReceiverRegistration()
            }
        })
        updateReceiverRegistration()
    }

    fun onDestroy() {
        scope?.cancel()
        job?.cancel()

        // Clearing the scope under the same lock as updateReceiverRegistration means a late config
        // change cannot register the receiver again.
        synchronized(cancelerReceiver) {
            scope = null
            if (receiverRegistered) {
                receiverRegistered = false
                PackageUtils.unregisterReceiverSafely(environment.context, cancelerReceiver)
            }
        }
    }

    private fun cancelLoop() {
        job?.cancel()
    }

    private fun canDrawOverlays(): Boolean {
        return Settings.canDrawOverlays(environment.context)
    }

    private fun showCountdown() {
        val shiftActive = environment.shifts.isShiftActive
        val shouldStart = shiftActive && environment.config.shiftAutoStartSetting.value as Boolean
        val autoStartTabletEnabled = environment.config.shiftAutoStartTabletsSetting.value as Boolean
        if (!shouldStart && !autoStartTabletEnabled) { return }

        // A phone without overlay permission still takes the activity branch; only tablets wait
        // for the permission.
        if (!canDrawOverlays() && environment.isTablet) {
            startShiftWatch()
        }
        else {
            // Manual when the shift auto-starts, otherwise auto for the tablet-only option.
            val mode = if (shouldStart) ShiftCountdownActivity.SIGN_OUT_TYPE_MANUAL else ShiftCountdownActivity.SIGN_OUT_TYPE_AUTO

            val context = environment.context
            val intent = ShiftCountdownActivity.createIntent(context, mode)
            context.startActivity(intent)
        }
    }

    private fun startShiftWatch() {
        job?.cancel()
        // Runs on the main scope, and each alert call moves to the IO dispatcher.
        job = scope?.launch {
            withContext(Dispatchers.IO) { environment.alerter?.vibrateAndPlayCallEndedAlert() }
            yield()
            delay(1000)
            yield()

            // With MAX_ATTEMPTS at 10, the permission is checked up to 11 times: the check at
            // attempts 10 breaks, so there are 11 alerts in all, about a second apart.
            var attempts = 0
            while (true) {
                if (canDrawOverlays()) {
                    environment.logger.log("(ShiftCanceler) switch to foreground")
                    // showCountdown rereads the settings, so if both options were turned off
                    // meanwhile, nothing opens and no event is posted.
                    showCountdown()
                    // The countdown posts its own event, so the fallback below must not run.
                    return@launch
                }

                if (attempts++ >= MAX_ATTEMPTS) { break }

                withContext(Dispatchers.IO) { environment.alerter?.vibrateAndPlayCallEndedAlert() }
                yield()
                delay(1000)
                yield()
            }

            // Report the outcome once all attempts are done.
            val shiftActive = environment.shifts.isShiftActive
            // 168 when the shift is active and auto-start is on, otherwise 169.
            val answer = if (shiftActive && environment.config.shiftAutoStartSetting.value as Boolean) 168 else 169
            environment.pttBus.post(BaseEvent(answer))
        }
    }


    private fun updateReceiverRegistration() {
        val needsReceiver = (environment.config.shiftAutoStartSetting.value as Boolean) ||
            (environment.config.shiftAutoStartTabletsSetting.value as Boolean)

        synchronized(cancelerReceiver) {
            // After onDestroy the scope is null and the receiver stays unregistered.
            if (scope == null) { return }
            // Nothing happens when the registration already matches the settings, so repeated
            // observer calls are harmless.
            if (needsReceiver == receiverRegistered) { return }
            if (needsReceiver) {
                receiverRegistered = true
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_POWER_CONNECTED)
                    addAction(Intent.ACTION_POWER_DISCONNECTED)
                }
                PackageUtils.registerPrivateReceiver(environment.context, cancelerReceiver, filter)
            } else {
                receiverRegistered = false
                PackageUtils.unregisterReceiverSafely(environment.context, cancelerReceiver)
            }
        }
    }

    /**
     * Declared after the other fields but initialised during construction, so it exists before
     * onCreate uses it as a lock.
     */
    private val cancelerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_POWER_CONNECTED -> {
                    environment.logger.log("(ShiftCanceler) ACTION_POWER_CONNECTED")
                    showCountdown()
                }

                Intent.ACTION_POWER_DISCONNECTED -> {
                    environment.logger.log("(ShiftCanceler) ACTION_POWER_DISCONNECTED")
                    // Stop any pending watch.
                    cancelLoop()
                }
            }
        }
    }

    companion object {
        const val LOG_TAG = "(ShiftCanceler)"

        private const val MAX_ATTEMPTS = 10
    }
}
