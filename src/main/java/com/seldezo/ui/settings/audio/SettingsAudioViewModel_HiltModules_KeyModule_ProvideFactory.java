/*
 * Exposes KeyModule's provide value as a Factory of Boolean: get and the static provide both
 * return whatever KeyModule.provide returns, which is true.
 */
package com.seldezo.ui.settings.audio;

import dagger.internal.Factory;

public final class SettingsAudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, created when InstanceHolder is first initialised on first use.
   */
  public static SettingsAudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsAudioViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsAudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsAudioViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
