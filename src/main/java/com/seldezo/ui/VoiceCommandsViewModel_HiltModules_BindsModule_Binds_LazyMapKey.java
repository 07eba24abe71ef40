/*
 * Holds the class name used as the lazy map key for BindsModule.binds.
 */
package com.seldezo.ui;

public final class VoiceCommandsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.VoiceCommandsViewModel";
  private VoiceCommandsViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {}
}
