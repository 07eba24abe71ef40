/*
 * Supplies KeyModule's value, which is always true, as a Dagger factory of Boolean. create returns
 * one shared instance held in InstanceHolder, which the JVM initializes on first access. get and
 * provide both delegate to KeyModule.provide.
 */
package com.seldezo.ui.workDomainFlow;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to Boolean to satisfy the Factory type.
    return provide();
  }

  public static WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkDomainSignupNetworkViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkDomainSignupNetworkViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
