/*
 * String form of SettingsNotificationsDetailViewModel's fully qualified class name, matching the
 * @LazyClassKey on BindsModule.binds. It must change whenever the class is renamed or moved.
 */
package com.seldezo.ui.settings.notifications;

public final class SettingsNotificationsDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel";

  private SettingsNotificationsDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
