/*
 * Message notifications on top of NotificationManager, addressed by contact, by contact name, or
 * by contact name and account id; cancelAccount and clearAll remove them.
 */
package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.notifications.NotificationItem
import com.seldezo.notifications.NotificationManager

interface MessageNotificationManager : NotificationManager
{
	fun notifyContact(contact: Contact)
	fun notifyItem(item: NotificationItem, contactName: String)
	// This is notifyItem plus an account id; updateNotification takes the same three arguments.
	fun notifyItemForAccount(item: NotificationItem, contactName: String, accountId: String)
	fun cancelAccount(accountId: String)
	fun notifyChannel(contactName: String, channel: Boolean, accountId: String)
	fun updateNotification(item: NotificationItem, contactName: String, accountId: String)
	fun clearAll()
	// Rebuilds the notifications of the contact or account with this name.
	fun updateForContact(name: String)
	// Rebuilds every notification.
	fun retry()
}
