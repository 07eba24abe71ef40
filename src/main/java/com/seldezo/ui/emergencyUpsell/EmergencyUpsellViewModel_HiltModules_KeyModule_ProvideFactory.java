/*
 * Serves the KeyModule value, true, as a Boolean factory shared through a single instance.
 */
package com.seldezo.ui.emergencyUpsell;

import dagger.internal.Factory;

public final class EmergencyUpsellViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmergencyUpsellViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SingletonHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmergencyUpsellViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built when create first touches this class, and JVM class
   * initialization makes that thread-safe without explicit locks.
   */
  public static final class SingletonHolder {
    private static final EmergencyUpsellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmergencyUpsellViewModel_HiltModules_KeyModule_ProvideFactory();

    private SingletonHolder() {
    }
  }
}
