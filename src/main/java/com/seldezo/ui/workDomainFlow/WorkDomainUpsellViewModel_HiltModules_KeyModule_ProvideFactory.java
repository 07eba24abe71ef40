/*
 * Supplies KeyModule's constant true as a Dagger factory of Boolean. create always returns the
 * single instance kept in InstanceHolder, which is built on first access. get and provide both
 * forward to KeyModule.provide.
 */
package com.seldezo.ui.workDomainFlow;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkDomainUpsellViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkDomainUpsellViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkDomainUpsellViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final WorkDomainUpsellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkDomainUpsellViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
