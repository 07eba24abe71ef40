/*
 * Declares the single method through which a component injects a SettingsBehaviorActivity.
 */
package com.seldezo.ui.settings.behavior;

public interface SettingsBehaviorActivity_GeneratedInjector {
  void injectSettingsBehaviorActivity(SettingsBehaviorActivity arg0);
}
