/*
 * Event that holds a Contact and passes code 104 to BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class RecordingOfflineLimitEvent(val contact: Contact) : BaseEvent(104)
