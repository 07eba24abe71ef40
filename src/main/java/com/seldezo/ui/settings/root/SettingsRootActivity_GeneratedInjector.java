/*
 * Declares the call that Hilt_SettingsRootActivity.inject makes on the activity's component, after
 * casting the component to this type, to fill in a SettingsRootActivity.
 */
package com.seldezo.ui.settings.root;

public interface SettingsRootActivity_GeneratedInjector {
  void injectSettingsRootActivity(SettingsRootActivity settingsRootActivity);
}
