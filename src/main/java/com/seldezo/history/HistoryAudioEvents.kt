/*
 * Receives audio packets and answers whether a given item may be played.
 */
package com.seldezo.history

interface HistoryAudioEvents {
    fun onAudioPacket(message: HistoryItem, header: ByteArray?, packetDuration: Int, data: MutableList<ByteArray>?)

    fun isAudioAllowed(message: HistoryItem?) : Boolean
}
