/*
 * Event that exposes a Contact under the property name channel.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class ContactChannelEvent(val channel: Contact) : BaseEvent(27)
