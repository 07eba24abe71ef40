package com.seldezo.client.core.emergencies

import com.seldezo.contacts.Contact
import com.seldezo.contacts.LocationsListener
import com.seldezo.client.core.EmergencyConnection
import com.seldezo.core.ServiceLocator
import com.seldezo.network.NetworkDialogue

/**
 * Sends a "start" or "end" emergency command to a channel and waits for a result.
 */
internal class EmergencySignal(private val started: Boolean, val channel: Contact, val emergencyId: String) {
    companion object {
        /**
         * A command is attempted at most this many times before a failure is reported.
         */
        private const val maxAttempts = 3

        /**
         * How long to wait for up-to-date channel locations before giving up.
         */
        private const val locationTimeoutSeconds = 5L
    }

    /**
     * "start emergency" or "end emergency".
     */
    override fun toString(): String = (if (started) "start" else "end") + " emergency"

    /**
     * Receives the result of the command; cleared once it has been called.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * Sends the emergency command once the channel has locations, waiting for them up to
     * a short timeout. [onResult] receives whether the command was sent.
     */
    fun start(onResult: (Boolean) -> Unit) {
        // Held through setup so a location update or timeout cannot run before the callback and
        // timer id are stored.
        locked {
            resultCallback = onResult

            // With locations already known, no timer or listener is needed and the command goes
            // out at once.
            if (channel.hasMembers()) {
                sendCommand()
                return@locked
            }

            // Wait for locations, but no longer than the timeout
            locationRequestId = ServiceLocator.powerManager.run {
                // The delay is in milliseconds: 5 seconds times 1000 gives 5000.
                startTimer(locationTimeoutSeconds * 1000, { _ -> onLocationTimeout() }, "emergency channel locations diaper")
            }

            // Send as soon as the channel reports updated locations
            channel.addLocationsListener(object : LocationsListener {
                override val isLocationActive: Boolean
                    get() = true

                override fun onLocationContactUpdated(updatedContact: Contact?) {
                    locked {
                        // Only the first update while still waiting sends the command.
                        if (locationRequestId < 0) return@locked
                        cancelLocationTimer()
                        sendCommand()
                    }
                }
            })
        }
    }

    /**
     * Cancels the pending location timeout and command, and reports success to the
     * pending callback.
     */
    fun cancel() {
        locked {
            cancelLocationTimer()
            dialogue?.cancel()
            // One past maxAttempts (3), so any later sendCommand call finishes with failure
            // instead of sending again.
            attempts = 4
            // Cancelling reports success to the caller.
            finish(true)
        }
    }

    /**
     * Number of send attempts made so far.
     */
    private var attempts = 0

    /**
     * Id of the pending location timeout, or -1 if there is none.
     */
    private var locationRequestId = -1L

    private fun onLocationTimeout() {
        locked {
            when {
                // Acts only while a timeout is recorded; the id is reset first so it is handled
                // once.
                locationRequestId >= 0 -> {
                    locationRequestId = -1
                    // Locations may have arrived without a listener update, so send if present,
                    // otherwise fail.
                    if (channel.hasMembers()) sendCommand()
                    else finish(false)
                }
            }
        }
    }

    private fun sendCommand() {
        // Counts every try, including the first: with maxAttempts 3, the fourth call reports
        // failure instead of sending.
        if (++attempts > maxAttempts) {
            finish(false)
            return
        }
        EmergencyConnection(ServiceLocator.networkCoreEnvironment, channel, emergencyId, started).also { command ->
            command.start {
                if (command.isSuccessful()) {
                    ServiceLocator.log.logInfo("(EMERGENCY) Sent $this command")
                    locked { finish(true) }
                } else {
                    ServiceLocator.log.logError("(EMERGENCY) Failed to send $this command")
                    // A failed send is retried at once until the attempt limit is reached.
                    locked { sendCommand() }
                }
            }
            // Kept so cancel() can stop the command in flight.
            dialogue = command
        }
    }

    private fun cancelLocationTimer() {
        if (locationRequestId < 0) return
        ServiceLocator.powerManager.cancelTimer(locationRequestId)
        locationRequestId = -1
    }

    /**
     * Cancels the location timeout and reports [success] to the pending callback, if any.
     */
    private fun finish(success: Boolean) {
        cancelLocationTimer()
        // Cleared first so the result is reported at most once.
        val callback = resultCallback ?: return
        resultCallback = null
        report = { callback(success) }
    }

    /** The result that [finish] took, reported by [locked] once [lock] is let go. */
    private var report: (() -> Unit)? = null

    /**
     * Runs [block] under [lock], then reports a result it finished with outside the lock: the callback takes
     * the emergency manager's locks, which a stop holds while it cancels this signal.
     */
    private fun locked(block: () -> Unit) {
        synchronized(lock) {
            block()
            report.also { report = null }
        }?.invoke()
    }

    private var dialogue: NetworkDialogue? = null

    /**
     * Guards the callback, attempt count and timer id shared by the caller, the timer and the
     * listener.
     */
    private val lock = Any()

    /**
     * True if this is a "start emergency" command, false if it's an "end emergency" command.
     */
    val isStarted: Boolean get() = started
}
