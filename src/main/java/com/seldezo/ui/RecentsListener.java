/*
 * Callback interface for new recent entries and for notification events that carry a count.
 */
package com.seldezo.ui;

import com.seldezo.contacts.Recent;
import com.seldezo.events.NotificationEvent;

interface RecentsListener {
	void onRecent(Recent recent);
	void onNotification(NotificationEvent event, int count);
}
