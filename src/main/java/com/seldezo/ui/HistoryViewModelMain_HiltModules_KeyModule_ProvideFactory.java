/*
 * Supplies KeyModule's Boolean map value. get() and provide() both delegate to
 * KeyModule.provide(), and create() returns one shared instance held by InstanceHolder.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class HistoryViewModelMain_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HistoryViewModelMain_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HistoryViewModelMain_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first accessed, which create() triggers.
     */
    private static final HistoryViewModelMain_HiltModules_KeyModule_ProvideFactory INSTANCE = new HistoryViewModelMain_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
