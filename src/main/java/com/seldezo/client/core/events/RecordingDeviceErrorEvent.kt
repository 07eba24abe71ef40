/*
 * Event that holds a Contact and passes code 78 to BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class RecordingDeviceErrorEvent(val contact: Contact) : BaseEvent(78)
