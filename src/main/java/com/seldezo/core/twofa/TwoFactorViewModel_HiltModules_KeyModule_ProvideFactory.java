/*
 * Dagger factory for KeyModule's boolean; it has no state, so create returns one shared instance
 * held in a nested class that the JVM initializes on first use.
 */
package com.seldezo.core.twofa;

import dagger.internal.Factory;

public final class TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TwoFactorViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
