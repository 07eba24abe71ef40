/*
 * Event carrying a single contact under a fixed BaseEvent code.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

class ContactEvent(val contact: Contact) : BaseEvent(15)
