/*
 * Stores the SettingsAudioViewModel class name as text, the key name for BindsModule's binds
 * entry.
 */
package com.seldezo.ui.settings.audio;

public final class SettingsAudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private SettingsAudioViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.audio.SettingsAudioViewModel";
}
