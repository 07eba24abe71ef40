/*
 * Declares the call that fills a NotificationIconReceiver's injected fields.
 */
package com.seldezo.ui.notifications;

public interface NotificationIconReceiver_GeneratedInjector {
  void injectNotificationIconReceiver(NotificationIconReceiver unused);
}
