/*
 * Exposes KeyModule's constant as a Dagger Factory: get() and the static provide() both return
 * KeyModule.provide(), and create() returns one shared instance that InstanceHolder builds on
 * first access.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportProblemViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportProblemViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
