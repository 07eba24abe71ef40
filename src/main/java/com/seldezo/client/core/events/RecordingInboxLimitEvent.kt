/*
 * Event that holds a Contact and passes code 105 to BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class RecordingInboxLimitEvent(val contact: Contact) : BaseEvent(105)
