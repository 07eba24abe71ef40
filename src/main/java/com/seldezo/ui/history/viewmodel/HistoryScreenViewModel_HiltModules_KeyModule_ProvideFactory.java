/*
 * Supplies the constant true from KeyModule.provide as a boxed Boolean. It has no inputs, so one
 * shared instance, created on the first create call, serves all callers.
 */
package com.seldezo.ui.history.viewmodel;

import dagger.internal.Factory;

public final class HistoryScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result.
    return provide();
  }

  public static HistoryScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final HistoryScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
