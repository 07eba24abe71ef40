/*
 * Simulates a key release for Headset2 and Headset3 buttons that are held longer than the
 * configured maximum message time. A press stores the headset and starts two PowerManager timers:
 * one calls simulateKeyUp after timeoutMs, and the other ticks every TIMEOUT_MS to count elapsed
 * intervals and apply a changed config value. A real release or a reset cancels both timers and
 * forgets the headset. The instance lock guards all mutable state.
 */
package com.seldezo.platform.input

import com.seldezo.client.core.PttButtonBase
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.TimeDisplayMode
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Runner

class HeadsetFailSafeTimer(
    private val maxMessageTimeSec: ConfigEntry<Int>,
    private val powerManager: PowerManager,
    private val keyProcessor: PttKeyProcessor,
    private val uiRunner: Runner,
    private val logger: Logger? = null
) : HeadsetTimer {

    init {
        // A config change only sets a flag, and the new timeout takes effect on the next press or
        // the next tick. Property initializers below run after this block, in textual order.
        maxMessageTimeSec.addObserver(object : ConfigEntryObserver {
            override fun onEntryChanged(changedEntry: ConfigEntry<*>) {
                synchronized(this@HeadsetFailSafeTimer) {
                    pendingReset = true
                }
            }
        })
    }

    override fun onHeadsetDown(headset: PttButtonBase) {
        synchronized(this) {
            if (this.pendingReset) {
                this.timeoutMs = computeTimeoutMs()
                this.pendingReset = false
            }

            pressCount = 0
            // Other activation sources get no timer, and simulatedHeadset keeps its previous
            // value.
            if (headset.type == ActivationSource.Headset2 || headset.type == ActivationSource.Headset3) {
                simulatedHeadset = headset
                logger?.info("(MEDIA KEY) Starting fail safe timer for headset. Key up will be simulated after $timeoutMs ms")
                scheduleAutoKill(timeoutMs)
            }
        }
    }

    override fun onHeadsetUp(headset: PttButtonBase) {
        logger?.info("(MEDIA KEY) Got key release, cancelling fail safe timer")
        synchronized(this) {
            cancelTimers()
            pressCount = 0
            simulatedHeadset = null
        }
    }

    override fun reset() {
        logger?.info("(MEDIA KEY) Reset fail safe timer")
        synchronized(this) {
            cancelTimers()
            pressCount = 0
            simulatedHeadset = null
        }
    }

    private fun computeTimeoutMs(): Long {
        // A missing or small config value is raised to MIN_MESSAGE_TIME_SEC: a value of 60 gives
        // 120 * 1000 + 2000 = 122000 ms, and a value of 300 gives 302000 ms.
        val maxSeconds = maxOf(MIN_MESSAGE_TIME_SEC, maxMessageTimeSec.value ?: 0)
        return maxSeconds * 1000L + LOCKOUT_MS
    }

    /**
     * Every caller holds the instance lock, and the saved ids are the ones scheduleAutoKill got
     * from PowerManager.
     */
    private fun cancelTimers() {
        val timers = scheduledTimers
        if (timers != null) {
            powerManager.cancelTimer(timers.first)
            powerManager.cancelTimer(timers.second)
        }
        scheduledTimers = null
    }

    private fun onPressCountChanged() {
        synchronized(this@HeadsetFailSafeTimer) {
            // pressCount counts ticks since the press, so pressCount * TIMEOUT_MS approximates how
            // long the key has been held.
            pressCount += 1
            if (this.pendingReset) {
                this.pendingReset = false
                this.timeoutMs = computeTimeoutMs()
                val maxTotalWait = this.timeoutMs
                val expectedWait = pressCount * TIMEOUT_MS
                // With a new timeout of 122000 ms, tick 13 gives 130000 > 122000 and releases at
                // once, while tick 3 gives 30000 and restarts both timers with 92000 ms left.
                if (expectedWait > maxTotalWait) {
                    cancelTimers()
                    simulateKeyUp()
                } else {
                    cancelTimers()
                    scheduleAutoKill(maxTotalWait - expectedWait)
                }
            }
        }
    }

    private fun simulateKeyUp() {
        // The monitor is reentrant, so the call from onPressCountChanged still works while that
        // method holds the lock.
        synchronized(this@HeadsetFailSafeTimer) {
            logger?.info("(MEDIA KEY) Button press duration exceeded max, simulating key up")
            cancelTimers()
            pressCount = 0
            simulatedHeadset?.also { headset ->
                uiRunner.post {
                    keyProcessor.processAccessoryEvent(
                        AccessoryPttButtonEvent(
                            headset,
                            PttButtonAction.RELEASED,
                            HardwareButtonId.Ptt1
                        ),
                        null
                    )
                }
                simulatedHeadset = null
            }
        }
    }

    private var simulatedHeadset: PttButtonBase? = null

    private fun scheduleAutoKill(timeout: Long) {
        scheduledTimers = Pair(
            powerManager.startRepeatingTimer(timeout, { simulateKeyUp() }, "headset auto kill"),
            powerManager.startRepeatingTimerWithOptions(
                TIMEOUT_MS,
                { onPressCountChanged() },
                "headset auto kill",
                TimeDisplayMode.UI
            )
        )
    }

    private var pressCount = 0
    private var scheduledTimers: Pair<Long, Long>? = null
    private var timeoutMs: Long = computeTimeoutMs()
    private var pendingReset = false

    companion object {
        private const val MIN_MESSAGE_TIME_SEC = 120
        private const val TIMEOUT_MS = 10000L
        private const val LOCKOUT_MS = 2000L
    }
}
