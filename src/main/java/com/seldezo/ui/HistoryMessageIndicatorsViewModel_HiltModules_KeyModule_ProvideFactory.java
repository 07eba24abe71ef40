/*
 * Factory for the boolean that KeyModule supplies. get() and provide() both delegate to
 * KeyModule.provide(), and create() returns one shared instance from InstanceHolder, which Java
 * initializes on first access.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryMessageIndicatorsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryMessageIndicatorsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
