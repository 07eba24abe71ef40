/*
 * Keeps one WebRtcAgc per username in a synchronized map; put replaces an existing entry, and
 * clearAll and execute both empty it. getAgcs returns the live map itself.
 */
package com.seldezo.platform.audio

import com.seldezo.utils.Task2
import java.util.Collections

object AgcRegistry : Task2 {
    private val agcByUser = Collections.synchronizedMap<String, WebRtcAgc>(HashMap())
    fun getAgcs(): MutableMap<String, WebRtcAgc> = agcByUser

    @JvmStatic
    operator fun get(username: String): WebRtcAgc? = agcByUser[username]

    @JvmStatic
    fun clearAll() = agcByUser.clear()

    @JvmStatic
    fun put(agc: WebRtcAgc, username: String) {
        agcByUser[username] = agc
    }

    override fun execute() {
        agcByUser.clear()
    }
}
