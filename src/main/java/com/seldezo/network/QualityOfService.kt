package com.seldezo.network

interface QualityOfService {
    var timeout: Int

    fun recalculate()

    fun getStats(): ConnectionQuality?

    var responseTime: Int

    /**
     * addResponseTime adds a sample, while responseTime can also be set directly.
     */
    fun addResponseTime(responseTime: Int)

    fun reset()

    fun begin()

    fun end()
}
