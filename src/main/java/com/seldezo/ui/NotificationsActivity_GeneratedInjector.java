package com.seldezo.ui;

/**
 * Takes the activity and fills its injectable fields.
 */
public interface NotificationsActivity_GeneratedInjector {
  void injectNotificationsActivity(NotificationsActivity notificationsActivity);
}
