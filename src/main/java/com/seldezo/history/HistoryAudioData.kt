/*
 * Holds an item's audio: optional header, packet duration, optional packet list.
 */
package com.seldezo.history

data class HistoryAudioData(val message: HistoryItem, val header: ByteArray?, val packetDuration: Int, val data: List<ByteArray>?)
