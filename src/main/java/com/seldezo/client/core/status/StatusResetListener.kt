/*
 * Callback contract invoked when the status is reset by other code.
 */
package com.seldezo.client.core.status

interface StatusResetListener {
    fun onStatusReset()
}
