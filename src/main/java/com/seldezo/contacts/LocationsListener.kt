/*
 * Receives location contact updates, which may be null, and reports whether location is active.
 */
package com.seldezo.contacts

interface LocationsListener {
    val isLocationActive: Boolean

    fun onLocationContactUpdated(updatedContact: Contact?)
}
