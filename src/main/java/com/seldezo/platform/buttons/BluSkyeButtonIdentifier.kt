/*
 * Describes a BluSkye-family Bluetooth SPP PTT accessory. parseData turns incoming text lines into
 * small accessory-button numbers, and the per-button queries (isHidden, hasFlag, getPriority,
 * supportsAction, isLocked) answer for those same numbers. Whether buttons 4 and 5 can ever appear
 * depends on the protocol version, which is derived from the device name. The companion classifies
 * raw command strings and device names before an instance exists.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.utils.CollectionUtils
import dagger.Lazy
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic

private typealias BluSkyeButtonProtocol = Int

class BluSkyeButtonIdentifier(
    id: String,
    name: String,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    diagnosticsProvider: Lazy<Diagnostics>
)
    : BluetoothSppButton(id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider) {

    /**
     * Uses "Stone Mountain BluSkye PTT" as the name, so getProtocolVersion reports 1 for this
     * instance.
     */
    constructor(id: String, mode: PttButtonMode, connectTime: Long, disconnectTime: Long, handleInBackground: Boolean, diagnosticsProvider: Lazy<Diagnostics>)
            : this(id, defaultDeviceName, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider)

    /**
     * Requiring the exact type keeps a different SPP button with the same base fields from
     * comparing equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is BluSkyeButtonIdentifier && super.equals(other)
    }

    override fun isHidden(accessoryButton: Int): Boolean {
        return (getProtocolVersion() == 2) && (accessoryButton == 5)
    }

    override fun getStateCode(): Int {
        return 2
    }

    val supportsHold = true;

    override fun isSupportedKey(index: Int): Boolean {
        return index == 1
    }

    override fun hasFlag(accessoryButton: Int): Boolean {
        return (getProtocolVersion() == 2) && (accessoryButton == 4)
    }

    override fun getPriority(accessoryButton: Int): Int {
        return when (accessoryButton) {
            0 -> 0
            2 -> 1
            else -> -1
        }
    }

    override fun supportsAction(accessoryButton: Int): Boolean {
        return accessoryButton == 2
    }

    override fun isLocked(accessoryButton: Int): Boolean {
        return accessoryButton == 3
    }

    /**
     * Lines map to buttons as follows: null gives -1, "+PTTS=…" gives 3, "+PTTE=…" or "+SOS=…"
     * gives 2, and anything else gives 0. On version 2 only, "+PTTB1=…" gives 4 and "+PTTB2=…"
     * gives 5. For example, "+PTTB1=P" returns 4 on a "BluSkye BT" but 0 on the default name.
     */
    override fun parseData(dataString: String?): Int {
        if (dataString == null)
            return -1;

        if (getProtocolVersion() == 2) {
            // Secondary buttons are only reported by protocol version 2
            if(dataString.startsWith("+PTTB1="))
                return 4;
            else if (dataString.startsWith("+PTTB2="))
                return 5;
        }

        if (dataString.startsWith("+PTTS=")) {
            return 3
        } else if (dataString.startsWith("+PTTE=") || dataString.startsWith("+SOS=")) {
            return 2
        }

        return 0
    }

    /**
     * Version 2 applies to "BluSkye BT" and to names matching the SMLPTT pattern. Every other
     * name, including a null name (checked as ""), gets 1.
     */
    private fun getProtocolVersion(): BluSkyeButtonProtocol {
        return if (isSmlPttName(name ?: "") || name == btDeviceName) 2 else 1
    }

    companion object {

        private const val defaultDeviceName = "Stone Mountain BluSkye PTT"
        private const val btDeviceName = "BluSkye BT"

        private val deviceNames  = arrayOf(defaultDeviceName, btDeviceName)
        private val pttCommandsPrimary = arrayOf("+PTT=P", "+PTTB1=P", "+PTTB2=P", "+SOS=P", "AT+PTTS=P", "+PTTS=P")
        private val pttCommandsSecondary = arrayOf("+PTT=R", "+PTTB1=R", "+PTTB2=R", "+SOS=R", "AT+PTTS=R", "+PTTS=R")

        @JvmStatic
        fun isPttCommand(event: String): Boolean {
            // Checks the event against the press list, whose entries end in "=P".
            return CollectionUtils.indexOf(pttCommandsPrimary, event) >= 0
        }

        @JvmStatic
        fun isSecondaryCommand(event: String): Boolean {
            // Checks the release list, whose entries end in "=R", using String.contains through
            // indexOfMatch rather than an exact lookup.
            return CollectionUtils.indexOfMatch(pttCommandsSecondary, event, String::contains) >= 0
        }

        @JvmStatic
        fun isKnownDeviceName(name: String): Boolean {
            // Accepts an exact known name, an SMLPTT-style name, or any name that contains a known
            // name. For example, "BluSkye BT 02" passes through the last test.
            return deviceNames.contains(name) || isSmlPttName(name) || deviceNames.any { name.contains(it) }
        }

        /**
         * matches() requires the whole string to fit the pattern, and \d{3} means exactly three
         * digits. So "BT 97 SMLPTT" and "BT 977 SMLPTT x" both fail.
         */
        private fun isSmlPttName(name: String): Boolean {
            // e.g. "BT 977 SMLPTT" or "LE 977 SMLPTT"
            return Pattern.compile("(BT|LE)\\s\\d{3}\\sSMLPTT").matcher(name).matches()
        }
    }
}
