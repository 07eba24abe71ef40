/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get boxes the primitive true that
 * provide returns, and create hands out one shared instance from InstanceHolder.
 */
package com.seldezo.ui.emptystate;

import dagger.internal.Factory;

public final class EmptyStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmptyStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmptyStateViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final EmptyStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmptyStateViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
