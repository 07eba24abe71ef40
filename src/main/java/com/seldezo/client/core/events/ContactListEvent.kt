/*
 * Event that carries a list of contacts, exposed under the name channels.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class ContactListEvent(val channels: List<Contact>) : BaseEvent(70)
