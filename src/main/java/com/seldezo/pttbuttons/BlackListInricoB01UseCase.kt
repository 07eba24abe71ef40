/*
 * Looks up a blacklist entry by device name and gives its link type or null.
 */
package com.seldezo.pttbuttons

import com.seldezo.core.bluetooth.BluetoothLinkType

interface BlackListInricoB01UseCase {
    fun getBlacklistEntry(name: String?): BluetoothLinkType?
}
