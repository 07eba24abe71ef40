/*
 * Supplies KeyModule's constant true as a boxed Boolean. create() returns the one shared instance
 * held in InstanceHolder, which the JVM builds when InstanceHolder is first accessed, so every
 * caller gets the same factory object.
 */
package com.seldezo.ui.adminconsolebanner;

import dagger.internal.Factory;

public final class AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdminConsoleBenefitsActivityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminConsoleBenefitsActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
