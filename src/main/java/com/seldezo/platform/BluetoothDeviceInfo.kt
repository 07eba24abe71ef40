/*
 * Holds the address, name and mutable connection flags of one Bluetooth device, and offers a
 * comparator that orders device objects and plain address strings by address.
 */
package com.seldezo.platform

import com.seldezo.util.Compare
import com.seldezo.util.StringUtils

class BluetoothDeviceInfo(val address: String, var name: String?) {
    var state = 0
    var connected = false
    var bonded = false

    override fun toString() =
        if (StringUtils.isNullOrEmpty(name)) address
        else "$address ($name)"

    fun matchesAddress(address: String?) = this.address == (
        address ?: ""
    )

    companion object {
        private fun compareAddresses(o1: Any?, o2: Any?): Int {
            // Anything that is neither a device nor a string compares as an empty address, so it
            // sorts before any real address; a device at "B" against the string "A" gives a
            // positive result.
            val address1 = when (o1) {
                is BluetoothDeviceInfo -> o1.address
                is String -> o1
                else -> ""
            }
            val address2 = when (o2) {
                is BluetoothDeviceInfo -> o2.address
                is String -> o2
                else -> ""
            }
            return address1.compareTo(address2)
        }

        @JvmStatic
        val addressComparator: Compare
            get() = Compare { o1, o2 ->
                compareAddresses(o1, o2)
            }
    }
}
