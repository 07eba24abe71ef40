/*
 * Exposes the KeyModule boolean binding for the WorkDomainFlowActivityViewModel key as a Dagger
 * Factory. get() boxes the value of the static provide(), which calls the module method.
 */
package com.seldezo.ui.workDomainFlow;

import dagger.internal.Factory;

public final class WorkDomainFlowActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static WorkDomainFlowActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkDomainFlowActivityViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * The JVM creates INSTANCE on first access to this holder, so every create() call returns the
   * same factory object.
   */
  public static final class InstanceHolder {
    private static final WorkDomainFlowActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkDomainFlowActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
