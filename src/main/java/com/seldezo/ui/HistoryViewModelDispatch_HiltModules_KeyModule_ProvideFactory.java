/*
 * Dagger Factory for KeyModule.provide() that returns its boolean boxed as a Boolean. It holds no
 * state, so create() always returns one shared instance.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class HistoryViewModelDispatch_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryViewModelDispatch_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryViewModelDispatch_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built when this holder is first initialized, on the first create() call, which the
   * JVM makes thread-safe.
   */
  public static final class InstanceHolder {
    private static final HistoryViewModelDispatch_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryViewModelDispatch_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
