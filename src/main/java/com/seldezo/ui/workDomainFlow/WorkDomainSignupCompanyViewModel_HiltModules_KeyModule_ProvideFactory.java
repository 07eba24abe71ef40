/*
 * Exposes KeyModule's boolean for the WorkDomainSignupCompanyViewModel key as a Dagger Factory.
 * get() boxes the result of the static provide(), which calls the module method and yields true.
 */
package com.seldezo.ui.workDomainFlow;

import dagger.internal.Factory;

public final class WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkDomainSignupCompanyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE on first access to this holder, so every create() call returns the
   * same object.
   */
  public static final class InstanceHolder {
    private static final WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkDomainSignupCompanyViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
