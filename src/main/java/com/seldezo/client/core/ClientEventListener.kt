/*
 * Declares the callbacks a listener must implement for client events: refresh, contact and
 * contact-list changes, received and acknowledged messages, option changes and the
 * resume-to-destroy lifecycle.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.MessageEvent
import java.lang.reflect.InvocationTargetException

/**
 * Receives client events.
 */
interface ClientEventListener {
    fun onRefresh()

    fun onContactUpdated(contact: Contact?)

    fun onContactListChanged(event: ContactListChangedEvent)

    fun onMessageReceived(event: MessageEvent)

    fun onMessageAcknowledged(messageId: String?)

    fun onOptionChanged(optionId: String?, key: String?)

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()

    /**
     * Declares the reflection exceptions as checked, so Java callers must handle them.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun invokeHandler()
}
