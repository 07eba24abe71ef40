/*
 * Publishes a contact that may be null as a StateFlow, between start() and stop().
 */
package com.seldezo.contacts

import kotlinx.coroutines.flow.StateFlow

interface RecentContact {
    val contactState: StateFlow<Contact?>

    fun start()
    fun stop()
}
