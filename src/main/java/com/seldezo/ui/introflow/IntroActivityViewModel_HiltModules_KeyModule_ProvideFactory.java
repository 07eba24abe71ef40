/*
 * Wraps KeyModule's constant true as a Dagger Factory<Boolean>. create always returns the single
 * InstanceHolder instance, built when the holder class first loads, and each get() delegates to
 * KeyModule.provide.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class IntroActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IntroActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IntroActivityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final IntroActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntroActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
