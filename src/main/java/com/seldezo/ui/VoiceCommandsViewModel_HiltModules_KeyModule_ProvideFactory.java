/*
 * Supplies KeyModule's Boolean through one shared factory instance, with get and provide both
 * delegating to KeyModule.provide.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class VoiceCommandsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VoiceCommandsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VoiceCommandsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on first access, so the shared instance is created once, when
   * create first reads it.
   */
  public static final class InstanceHolder {
    private static final VoiceCommandsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoiceCommandsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
