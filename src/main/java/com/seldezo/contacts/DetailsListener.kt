/*
 * Receives contact updates, which may be null, and reports whether details are visible.
 */
package com.seldezo.contacts

interface DetailsListener {
    val isDetailsVisible: Boolean

    fun onContactUpdated(updatedContact: Contact?)
}
