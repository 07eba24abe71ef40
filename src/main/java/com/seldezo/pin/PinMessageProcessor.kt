/*
 * Declares how history is loaded for an optional contact, how a command with a JSON payload is
 * sent, and a mutable flow publishing a contact with its history.
 */
package com.seldezo.pin

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.network.NetworkCoreEnvironment
import kotlinx.coroutines.flow.MutableStateFlow

interface PinMessageProcessor {
    fun loadHistory(environment: NetworkCoreEnvironment, contact: Contact?)

    fun sendCommand(environment: NetworkCoreEnvironment, command: String, json: String, contact: Contact)

    val historyFlow: MutableStateFlow<Pair<Contact, List<HistoryItem>?>?>
}
