/*
 * Models a Bluetooth serial-port PTT accessory: companion helpers test device names and incoming
 * text against fixed lists, and the instance turns an incoming data string into a numeric
 * accessory code. The codes parseData can return (0, 2, 4, 5, or -1 for null) are the values that
 * getPriority, supportsAction, hasFlag and isHidden test, so changing one side means changing the
 * other.
 */
package com.seldezo.platform.buttons

import com.seldezo.core.Diagnostics
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy

class AccessoryPttButton(
    id: String,
    name: String,
    mode: PttButtonMode,
    connectTime: Long,
    disconnectTime: Long,
    handleInBackground: Boolean,
    diagnosticsProvider: Lazy<Diagnostics>
) : BluetoothSppButton(
    id, name, mode, connectTime, disconnectTime, handleInBackground, diagnosticsProvider
) {
    companion object {
        /**
         * Names must match exactly, case included.
         */
        private val knownNames = listOf("B02PTT", "B01")

        @JvmStatic
        fun startsWithEventPrefix(event: String): Boolean = eventPrefixes.any { event.startsWith(it, true) }
        private val eventPrefixes = arrayOf("+PTT=P", "C:SOS*", "C:VM*", "C:VP*")
        @JvmStatic
        fun startsWithPressPrefix(event: String) = pressPrefixes.any { event.startsWith(it, true) }
        private val pressPrefixes = arrayOf("+PTT=R")
        @JvmStatic
        fun isKnownName(name: String) = knownNames.contains(name)
    }

    override fun equals(other: Any?): Boolean = other is AccessoryPttButton && super.equals(other)
    final override val isBluetooth = true
    final override fun getStateCode(): Int = 2
    override fun isSupportedKey(index: Int): Boolean = index == 1

    override fun getPriority(accessoryButton: Int): Int {
        return when (accessoryButton) {
            0 -> 0
            2 -> 1
            else -> -1
        }
    }

    override fun supportsAction(accessoryButton: Int) = accessoryButton == 2
    override fun hasFlag(accessoryButton: Int) = accessoryButton == 4
    override fun isHidden(accessoryButton: Int) = accessoryButton == 5

    /**
     * These prefix tests are case-sensitive, unlike the companion's. Any string not matched, such
     * as "+PTT" alone, still maps to 0, and "C:VP*2" gives 5, which only isHidden accepts.
     */
    override fun parseData(dataString: String?): Int {
        dataString ?: return -1
        return when {
            dataString.startsWith("+PTT=") -> 0
            dataString.startsWith("C:SOS*") -> 2
            dataString.startsWith("C:VM*") -> 4
            dataString.startsWith("C:VP*") -> 5
            else -> 0
        }
    }
}
