package com.seldezo.network

/**
 * Connection quality from the delays of keep-alives, reads and writes; getStats reports UNKNOWN
 * before the first sample and RECONNECTING while a reconnect runs.
 */
interface QualityOfService {
    fun getResponseTime(): Int

    fun getLastDelay(): Int

    fun getStats(): ConnectionQuality

    fun setResponseTime(responseTime: Int)

    fun onReadDelay(duration: Int)

    fun onWriteDelay(duration: Int)

    fun onConnected()

    fun onDisconnected()

    fun onReconnecting()

    /**
     * The sample window is cleared when the next sample arrives.
     */
    fun requestReset()
}
