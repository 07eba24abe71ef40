/*
 * Describes navigation requests the UI can act on, each subclass carrying the data its target
 * screen needs.
 */
package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.core.AppSection
import com.seldezo.events.NotificationEvent

// todo: replace `Int` types in subclasses with more appropriate one
sealed class ViewAction {
    class ViewContact(val contact: Contact, val source: AppSection) : ViewAction()
    class ViewItem(val name: String, val type: Int) : ViewAction()
    class ViewEvent(val eventType: Int) : ViewAction()
    /**
     * Needs no data, so a single data object serves every request.
     */
    data object ViewImportAddressbook : ViewAction()
    class ViewUserProfile(val analyticsSource: String, val userName: String) : ViewAction()
    class ViewNotification(val event: NotificationEvent): ViewAction()
}
