/*
 * Drives a device's notification LEDs from the message manager's state. create picks an
 * implementation by Build.BRAND and Build.MODEL and returns it as an UpdateListener. Each onUpdate
 * reads ClientHolder.client, reduces the message manager's flags to one LedState and hands it to
 * applyState. NotificationLedController shows that state by posting or cancelling a notification
 * with LED fields. The broadcast controllers send intents instead: SeldezoLedController and
 * DflLedController supply the four on/off intents, and BroadcastLedController owns the timer that
 * blinks the send LED while connecting.
 */
package com.seldezo.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.seldezo.client.core.CoreClient
import com.seldezo.messages.MessageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.ui.LedControllers.LedStateController.LedState
import com.seldezo.ui.notifications.NotificationIds

class LedControllers {

    companion object {
        /**
         * Brand and model are matched exactly and case-sensitively; any device not listed gets
         * SeldezoLedController.
         */
        @JvmStatic
        fun create(context: Context): UpdateListener {
            val brand: String = Build.BRAND
            // Example: brand "alps" with model "N58A" gets NotificationLedController, while "alps"
            // with any other model, such as "N50B", falls back to SeldezoLedController.
            if (brand == "alps") {
                // Alps N50A, N58A
                val model: String = Build.MODEL
                return if (model == "N58A" || model == "N50A")
                    NotificationLedController(context)
                else
                    SeldezoLedController(context)
            }
            // Reached only when the brand is not "alps"; only model "SOTEN_XL01A" gets
            // DflLedController.
            if (brand == "Inrico") {
                // Soten XL01A
                return if (Build.MODEL == "SOTEN_XL01A")
                    DflLedController(context)
                else SeldezoLedController(context)
            }

            return SeldezoLedController(context)
        }
    }

    /**
     * Shows every state through the single id LED_NOTIFICATION_ID, so each posted notification
     * replaces the one before it.
     */
    class NotificationLedController(context: Context) : LedStateController() {
        val applicationContext: Context = context

        override fun applyState(state: LedState) {
            // A fresh Notification is built on every call, so no LED settings carry over from the
            // previous state.
            val manager: NotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val n: Notification = Notification()
            when (state) {
                LedState.NONE -> {
                    n.ledARGB = 0
                    n.flags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
                    n.ledOnMS = 0
                    n.ledOffMS = 0
                    // NONE cancels the LED notification instead of posting one, which removes the
                    // light set by the previous state.
                    manager.cancel(NotificationIds.LED_NOTIFICATION_ID)
                    return
                }
                LedState.CONNECTING_TO_SEND -> {
                    // -0x10000 is 0xFFFF0000 as a signed Int, the same red that SeldezoLedController
                    // sends as 0xffff0000L.
                    n.ledARGB = -0x10000
                    n.flags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
                    // 200 ms on and 200 ms off makes the red light flash while connecting to send.
                    n.ledOnMS = 200
                    n.ledOffMS = 200
                }
                LedState.OUTGOING -> {
                    n.ledARGB = -0x10000
                    n.flags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
                    // An on time of 1 with an off time of 0 gives a steady light rather than a
                    // flashing one; INCOMING uses the same timing with its own colour.
                    n.ledOnMS = 1
                    n.ledOffMS = 0
                }
                LedState.INCOMING -> {
                    n.ledARGB = -0xff0100
                    n.flags = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT
                    n.ledOnMS = 1
                    n.ledOffMS = 0
                }
            }
            manager.notify(NotificationIds.LED_NOTIFICATION_ID, n)
        }
    }

    /**
     * Builds its on intents lazily on first use and reuses them afterwards; the send-off and
     * receive-off getters return separate intents with the same off action.
     */
    class SeldezoLedController(context: Context) : BroadcastLedController(context) {
        private val offIntent = Intent("com.seldezo.intent.led.off")
        private val greenOnIntent: Intent by lazy { createGreenOnIntent() }
        private val resetIntent= Intent("com.seldezo.intent.led.off")
        private val redOnIntent: Intent by lazy { createRedOnIntent() }

        private fun createGreenOnIntent(): Intent {
            val i = Intent("com.seldezo.intent.led.on")
            i.putExtra("com.seldezo.extra.color", 0xff00ff00L)
            return i
        }

        private fun createRedOnIntent(): Intent {
            val i = Intent("com.seldezo.intent.led.on")
            i.putExtra("com.seldezo.extra.color", 0xffff0000L)
            return i
        }

        override fun getSendOffIntent(): Intent {
            return offIntent
        }

        override fun getReceiveOffIntent(): Intent {
            return resetIntent
        }

        override fun getReceiveOnIntent(): Intent {
            return greenOnIntent
        }

        override fun getSendOnIntent(): Intent {
            return redOnIntent
        }
    }

    /**
     * Supports Soten XL01A devices.
     */
    class DflLedController(context: Context) : BroadcastLedController(context) {
        /**
         * The send-on intent is the red action and the receive-on intent is the green one;
         * applyState with OUTGOING broadcasts green-off then red-on, and with INCOMING red-off
         * then green-on.
         */
        private val greenOnIntent = Intent("com.dfl.greenled.on")
        private val greenOffIntent = Intent("com.dfl.greenled.off")
        private val redOnIntent = Intent("com.dfl.redled.on")
        private val redOffIntent = Intent("com.dfl.redled.off")

        override fun getSendOffIntent(): Intent {
            return greenOffIntent
        }

        override fun getReceiveOffIntent(): Intent {
            return redOffIntent
        }

        override fun getReceiveOnIntent(): Intent {
            return greenOnIntent
        }

        override fun getSendOnIntent(): Intent {
            return redOnIntent
        }
    }

    /**
     * Turns a LedState into broadcasts of intents supplied by subclasses; every state other than
     * CONNECTING_TO_SEND stops the blink timer and clears the blinking flag.
     */
    abstract class BroadcastLedController : LedStateController {
        val applicationContext: Context

        constructor(context: Context): super() {
            this.applicationContext = context
            blinkTimer = BackgroundTimer()
        }

        abstract fun getSendOffIntent(): Intent

        abstract fun getReceiveOffIntent(): Intent

        abstract fun getReceiveOnIntent(): Intent

        abstract fun getSendOnIntent(): Intent

        override fun applyState(state: LedState) {
            when (state) {
                LedState.NONE -> {
                    blinkTimer.stop()
                    blinking = false
                    // runSafely swallows any Throwable, so a failing broadcast does not propagate
                    // out of applyState.
                    runSafely {
                        applicationContext.sendBroadcast(getSendOffIntent())
                        applicationContext.sendBroadcast(getReceiveOffIntent())
                    }
                    return
                }
                LedState.CONNECTING_TO_SEND -> {
                    // The send-on intent goes out on every CONNECTING_TO_SEND update, with
                    // blinking set to true to match the lit LED.
                    blinking = true
                    runSafely {
                        applicationContext.sendBroadcast(getSendOnIntent())
                    }

                    // Repeated CONNECTING_TO_SEND updates keep the running timer rather than
                    // scheduling a second one.
                    if (blinkTimer.isRunning())
                        return

                    // Each timer run flips blinking: true lights the send LED again, false
                    // broadcasts the receive-off intent.
                    blinkTimer.schedule(200L, Runnable {
                        blinking = !blinking
                        runSafely {
                            if (blinking) {
                                applicationContext.sendBroadcast(getSendOnIntent())
                            } else {
                                applicationContext.sendBroadcast(getReceiveOffIntent())
                            }
                        }
                    }, "LED blinker")
                }
                LedState.OUTGOING -> {
                    blinking = false
                    // The timer is stopped so the blinking ends before the steady send LED is lit;
                    // the off intent goes out before the on intent.
                    blinkTimer.stop()
                    runSafely {
                        applicationContext.sendBroadcast(getSendOffIntent())
                        applicationContext.sendBroadcast(getSendOnIntent())
                    }
                }
                LedState.INCOMING -> {
                    blinking = false
                    blinkTimer.stop()
                    runSafely {
                        // Receive-off is broadcast before receive-on; for DflLedController this
                        // turns red off before green comes on.
                        applicationContext.sendBroadcast(getReceiveOffIntent())
                        applicationContext.sendBroadcast(getReceiveOnIntent())
                    }
                }
            }
        }

        private var blinking = false
        private val blinkTimer: BackgroundTimer

        private fun runSafely(block: () -> Unit) {
            try {
                block()
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Maps the messaging state to a LedState on each update; subclasses only decide how that state
     * is shown.
     */
    abstract class LedStateController : UpdateListener {
        enum class LedState {
            NONE,
            INCOMING,
            OUTGOING,
            CONNECTING_TO_SEND
        }

        /**
         * Apply the given state to the physical device via Android API.
         * @param state The state to apply.
         */
        abstract fun applyState(state: LedState)

        /**
         * Called by the framework to inform the LED logic object that the system state has changed.
         *
         * Determines the desired state of physical LEDs and applies that state.
         */
        override fun onUpdate(): Unit {
            val client: CoreClient? = ClientHolder.client
            // With no client the LEDs are switched off.
            if (client == null) {
                applyState(LedState.NONE)
                return
            }

            // The checks run in priority order: muted with a selected contact beats busy, and busy
            // beats pending messages; for example, busy with pending messages and a current
            // contact gives OUTGOING.
            var state = LedState.NONE
            val mm: MessageManager = client.getMessageManager()
            if (mm.isMuted() && mm.getSelectedContact() != null) {
                state = LedState.INCOMING
            } else if (mm.isBusy() && mm.getCurrentContact() != null) {
                state = LedState.OUTGOING
            } else if (mm.hasPendingMessages() && mm.getCurrentContact() != null) {
                state = LedState.CONNECTING_TO_SEND
            }
            applyState(state)
        }
    }
}
