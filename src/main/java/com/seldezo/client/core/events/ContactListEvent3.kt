/*
 * Event carrying a list of contacts under a fixed BaseEvent code.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

class ContactListEvent3(val contacts: List<Contact>) : BaseEvent(52)
