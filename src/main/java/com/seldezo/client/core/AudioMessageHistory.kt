/*
 * Keeps an audio history item's chunk list, header bytes and remote flag, and ties its translated
 * state to the outgoing message it was built for. The message is held only weakly, so once it is
 * collected the superclass alone decides whether the item is translated.
 */
package com.seldezo.client.core

import com.seldezo.client.history.ContactHistoryItem3
import java.lang.ref.WeakReference

internal class AudioMessageHistory(context: OutgoingMessage) : ContactHistoryItem3() {

    private var frames: List<ByteArray>? = null
    private var header: ByteArray? = null
    private var finished = false
    private val contextRef = WeakReference<OutgoingMessage>(context)

    override fun isTranslated(): Boolean {
        val session = contextRef.get()
        // While the message is still reachable, it must also report canFinish before the item
        // counts as translated.
        return super.isTranslated() && (session == null || session.canFinish())
    }

    override fun getChunks(): List<ByteArray>? = frames

    override fun setChunks(value: List<ByteArray>?) {
        frames = value
    }

    override fun setHeader(header: ByteArray?) {
        this.header = header
    }

    override fun getHeader() = header

    /**
     * Backed by the finished field, which only setRemote changes.
     */
    override fun isRemote(): Boolean = finished

    fun setRemote(value: Boolean) {
        finished = value
    }
}
