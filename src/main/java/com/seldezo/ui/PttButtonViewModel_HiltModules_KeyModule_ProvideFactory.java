/*
 * Supplies the constant true from KeyModule as a Dagger Factory. create() returns one shared
 * instance held in a nested holder class, which the JVM initializes only on first access.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class PttButtonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PttButtonViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PttButtonViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final PttButtonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PttButtonViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
