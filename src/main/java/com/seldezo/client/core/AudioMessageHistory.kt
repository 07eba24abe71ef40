package com.seldezo.client.core

import com.seldezo.client.history.ContactHistoryItem3
import java.lang.ref.WeakReference

internal class AudioMessageHistory(context: VoiceSession) : ContactHistoryItem3() {

    private var frames: List<ByteArray>? = null
    private var header: ByteArray? = null
    private var finished = false
    /**
     * Held weakly so the history item does not keep the session alive.
     */
    private val contextRef = WeakReference<VoiceSession>(context)

    override val isTranslated: Boolean
        get() {
            val session = contextRef.get()
            // Once the session is gone, only the base translation flag counts.
            return super.isTranslated && (session == null || session.canFinish())
        }

    override var chunks: List<ByteArray>?
        get() = frames
        set(value) { frames = value }

    override fun setHeader(header: ByteArray?) {
        this.header = header
    }

    override fun getHeader() = header

    /**
     * isRemote reads and writes the same flag as finished.
     */
    override var isRemote: Boolean
        get() = finished
        set(value) { finished = value }
}
