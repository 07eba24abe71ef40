package com.seldezo.pttbuttons

/**
 * A PTT button that reaches the app over a link of its own (Bluetooth, headset jack, vendor SDK),
 * so it can be connected or not, and may report its signal.
 */
interface ConnectedPttButton : PttButton {
    /** Tracks whether the button is connected. */
    val connectionMonitor: PttConnectionMonitor

    /** Whether the button can be used now. */
    override val isAvailable: Boolean

    /**
     * Signal bars from 0 to 3, [SIGNAL_ERROR] when the link failed or [SIGNAL_UNKNOWN] when the
     * button can't tell.
     */
    val signalStrength: Int
        get() = SIGNAL_UNKNOWN

    /** Whether the button is matched by its name rather than by its id. */
    fun isCompareNameAsId(): Boolean

    /** Forgets the connection state so that the link is set up again. */
    fun resetConnection()

    /** Drops the link to the button. Buttons without a link of their own have nothing to drop. */
    fun disconnect() {
    }

    companion object {
        const val SIGNAL_ERROR = -1
        const val SIGNAL_UNKNOWN = -2
    }
}
