/*
 * Models a Bluetooth SPP push-to-talk button driven by AT-style text lines. parseData turns a
 * line's prefix into a button index. The priority, action, flag and hidden checks then classify
 * that index. The companion's two fixed tables let any caller tell whether a whole event string is
 * a press or a release, without needing an instance.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.utils.CollectionUtils

class AtCommandButton(
    id: String,
    name: String,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    diagnosticsProvider: dagger.Lazy<Diagnostics>
) : BluetoothSppButton(
    id,
    name,
    mode,
    connectTime,
    disconnectTime,
    handleInBackground,
    diagnosticsProvider
) {

    override val isBluetooth: Boolean
        get() = true

    override fun getStateCode(): Int = 3

    /**
     * Only the prefix up to '=' is matched, so "+PTTS=P" and "+PTTS=R" both give 1. A null line or
     * an unknown prefix gives 0, the same index as a plain "+PTT=" line.
     */
    override fun parseData(dataString: String?): Int {
        if (dataString == null) {
            return 0
        }
        return when {
            dataString.startsWith("+PTT=") -> 0
            dataString.startsWith("+PTTS=") -> 1
            dataString.startsWith("+PTTE=") -> 2
            dataString.startsWith("+PTTB1=") -> 4
            dataString.startsWith("+PTTB2=") -> 5
            else -> 0
        }
    }

    override fun isSupportedKey(key: Int): Boolean = key == 2

    /**
     * Indexes 0 to 2 rank by their own value. Index 4 and 5 (the B1 and B2 lines) and anything
     * else give -1.
     */
    override fun getPriority(button: Int): Int {
        return when (button) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun supportsAction(button: Int): Boolean {
        return when (button) {
            2 -> true
            else -> false
        }
    }

    override fun hasFlag(button: Int): Boolean {
        return when (button) {
            4 -> true
            else -> false
        }
    }

    override fun isHidden(button: Int): Boolean {
        return when (button) {
            5 -> true
            else -> false
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AtCommandButton && super.equals(other)
    }

    companion object {
        private val AT_PRESS_COMMANDS = arrayOf("+PTT=P", "+PTTS=P", "+PTTE=P", "+PTTB1=P", "+PTTB2=P")
        private val AT_RELEASE_COMMANDS = arrayOf("+PTT=R", "+PTTS=R", "+PTTE=R", "+PTTB1=R", "+PTTB2=R")

        /**
         * The whole string must match a table entry exactly, so "+PTT=P " with a trailing space,
         * or "+ptt=p", returns false.
         */
        @JvmStatic
        fun isPressCommand(event: String): Boolean {
            return CollectionUtils.indexOf(AT_PRESS_COMMANDS, event) >= 0
        }

        @JvmStatic
        fun isReleaseCommand(event: String): Boolean {
            return CollectionUtils.indexOf(AT_RELEASE_COMMANDS, event) >= 0
        }
    }
}
