/*
 * SettingsNotificationsViewModel's fully qualified class name as a string, matching the
 * @LazyClassKey on KeyModule.provide.
 */
package com.seldezo.ui.settings.notifications;

public final class SettingsNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel";

  private SettingsNotificationsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
