/*
 * Only onButtonCreated must be implemented; the start and finish hooks default to doing nothing.
 */
package com.seldezo.pttbuttons

interface PttButtonCreationCallback {
    fun onCreationStarted() {}
    fun onButtonCreated(button: PttButton?, keyIdentifier: HardwareKeyIdentifier?): Boolean
    fun onCreationFinished() {}
}
