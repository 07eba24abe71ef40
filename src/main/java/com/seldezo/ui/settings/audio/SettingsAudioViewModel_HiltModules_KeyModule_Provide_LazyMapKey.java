/*
 * Stores the SettingsAudioViewModel class name as text, the key name for KeyModule's provide
 * entry.
 */
package com.seldezo.ui.settings.audio;

public final class SettingsAudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private SettingsAudioViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  public static final String lazyClassKeyName = "com.seldezo.ui.settings.audio.SettingsAudioViewModel";
}
