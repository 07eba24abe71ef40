/*
 * Listener pair: onStateChanged signals a change, and getState returns an Int.
 */
package com.seldezo.network

interface OnlineStateEvents {
    fun onStateChanged()

    fun getState(): Int
}
