/*
 * Holds the class name used as the lazy map key for KeyModule.provide.
 */
package com.seldezo.ui;

public final class VoiceCommandsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.VoiceCommandsViewModel";
  private VoiceCommandsViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {}
}
