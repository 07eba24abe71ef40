/*
 * Declares a timer that can be started, stopped, and allowed or disallowed.
 */
package com.seldezo.ui

interface InactivityTimer {
    fun start()
    fun stop()
    fun setAllowed(allow: Boolean)
}
