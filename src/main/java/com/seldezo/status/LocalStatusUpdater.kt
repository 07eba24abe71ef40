/*
 * Contract for receiving an integer status together with a solo flag.
 */
package com.seldezo.status

interface LocalStatusUpdater {
    fun updateStatus(status: Int, solo: Boolean)
}
