/*
 * Tracks keep-alive (snka) health for a server connection, using bounds and a clock supplied by
 * subclasses. resetInterval sets the base interval, clamped to those bounds, and clears pending
 * state; applySuggestedInterval adds an override that can only lower the effective interval. Each
 * send pushes a timestamp that a received response pops in FIFO order to measure latency, while
 * markDataReceived records other traffic. isConnectionAlive combines these to decide whether the
 * peer still answers.
 */
package com.seldezo.network

import com.seldezo.core.Logger
import kotlin.collections.ArrayDeque
import kotlin.math.max
import kotlin.math.min

abstract class KeepAliveManager {

    companion object {
        private const val responseTimeoutThreshold = 5000L
        private const val adjustStep = 5000L
        private const val overrideStep = 100L
        private const val logPrefix = "(SERVER)"
    }

    abstract val logger: Logger?

    abstract val maxInterval: Long

    abstract val minInterval: Long

    abstract val responseTimeout: Long

    abstract val currentTimeMillis: Long

    /**
     * Keeps interval within minInterval..maxInterval; with min 10000 and max 60000, a value of
     * 5000 becomes 10000.
     */
    private fun clampInterval(value: Long) {
        interval = min(max(value, minInterval), maxInterval)
    }

    fun applySuggestedInterval(suggestedInterval: Long) {
        if (suggestedInterval < 1) {
            if (overrideInterval > 1) {
                logger?.info("$logPrefix Disabling snka override")
            }

            overrideInterval = 0
            return
        }

        // Caps the suggestion at 5000 ms below the base interval; for example, interval 30000 with
        // a suggestion of 40000 gives 25000.
        val newValue =
            min(suggestedInterval, min(interval - adjustStep, maxInterval))

        // An existing override drops another 5000 per call, floored at minInterval: repeated 40000
        // suggestions yield 25000, 20000, 15000, then 10000 with min 10000.
        val adjustedOverride = max(
            if (overrideInterval > 0) {
                min(overrideInterval - adjustStep, newValue)
            } else {
                newValue
            }, minInterval
        )

        if (overrideInterval != adjustedOverride) {
            overrideInterval = adjustedOverride
            logger?.info("$logPrefix Adjusting snka ($adjustedOverride ms)")
        }
    }

    fun resetInterval(snkaInterval: Long) {
        clampInterval(snkaInterval)
        lastDataTime = 0
        sentTimestamps.clear()
    }

    private var overrideInterval = 0L

    var interval = 0L
        private set

    fun getEffectiveInterval(): Long {
        val override = overrideInterval
        // An override is used only while it lies in 1..interval; zero means it is disabled.
        return if (override < 1L || override > interval) {
            interval
        } else {
            override
        }
    }

    /**
     * Gets delay until next retry in milliseconds.
     */
    fun getRetryDelay(): Long {
        // There is no retry wait when the timeout plus 5000 fits in the interval: timeout 10000
        // with interval 20000 gives 0, and with interval 12000 gives 10100.
        if (responseTimeout + responseTimeoutThreshold <= getEffectiveInterval()) {
            return 0
        }

        return responseTimeout + overrideStep
    }

    private var lastDataTime = 0L

    private val sentTimestamps: ArrayDeque<Long> = ArrayDeque()

    val queueSize: Int
        get() = sentTimestamps.size

    var latency = 0
        private set

    fun markDataReceived() {
        lastDataTime = currentTimeMillis
    }

    /**
     * Call this upon receiving snka response.
     */
    fun onKeepAliveReceived() {
        // A response with no queued send leaves latency at its previous value, but it is still
        // logged.
        val queueNotEmpty = sentTimestamps.isNotEmpty()
        if (queueNotEmpty) {
            latency = (currentTimeMillis - sentTimestamps.removeFirst()).toInt()
        }

        logger?.info("$logPrefix Received snka in $latency ms")
    }

    /**
     * Call this on when sending snka.
     */
    fun recordSentKeepAlive(source: String) {
        sentTimestamps.add(currentTimeMillis)

        var extra = ""
        if (sentTimestamps.size > 1) {
            extra = ", queue size is ${sentTimestamps.size}"
        }

        logger?.info("$logPrefix Sending snka $source$extra")
    }

    /**
     * Returns false if connection is dead.
     */
    fun isConnectionAlive(): Boolean {
        val currentTime = currentTimeMillis
        val queueNotEmpty = sentTimestamps.isNotEmpty()
        if (!queueNotEmpty) {
            return true
        }

        // first() is the oldest unanswered send; the peer counts as alive while that send is still
        // within the timeout.
        val isTimeFromLatestRequestGreater =
            (currentTime - sentTimestamps.first()) < responseTimeout
        if (isTimeFromLatestRequestGreater) {
            return true
        }

        // Any data received within the timeout also counts as proof of life, even when keep-alives
        // are overdue.
        val isTimeFromLatestDataGreater = (currentTime - lastDataTime) < responseTimeout
        if (isTimeFromLatestDataGreater) {
            logger?.info("$logPrefix Confirmed snka via incoming data")
            return true
        }

        // fail
        logger?.warn("$logPrefix Supernode is unresponsive")
        return false
    }
}
