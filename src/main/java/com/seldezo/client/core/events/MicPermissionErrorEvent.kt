/*
 * Event that holds a Contact and passes fixed code 33 to BaseEvent.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

internal class MicPermissionErrorEvent(val contact: Contact) : BaseEvent(33)
