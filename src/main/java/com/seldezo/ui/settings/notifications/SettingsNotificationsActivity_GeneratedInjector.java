/*
 * Component-side entry point that injects the members of a SettingsNotificationsActivity.
 */
package com.seldezo.ui.settings.notifications;

public interface SettingsNotificationsActivity_GeneratedInjector {
  void injectSettingsNotificationsActivity(SettingsNotificationsActivity settingsNotificationsActivity);
}
