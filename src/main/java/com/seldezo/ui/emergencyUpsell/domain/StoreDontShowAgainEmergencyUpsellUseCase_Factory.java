/*
 * Supplies SetDontShowAgainUseCase objects for Dagger. Each get goes through newInstance to build
 * a new use case with no arguments, and create returns one shared factory from InstanceHolder,
 * which is set up lazily.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import dagger.internal.Factory;

public final class StoreDontShowAgainEmergencyUpsellUseCase_Factory implements Factory<SetDontShowAgainUseCase> {
  @Override
  public SetDontShowAgainUseCase get() {
    return newInstance();
  }

  public static StoreDontShowAgainEmergencyUpsellUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetDontShowAgainUseCase newInstance() {
    return new SetDontShowAgainUseCase();
  }

  public static final class InstanceHolder {
    private static final StoreDontShowAgainEmergencyUpsellUseCase_Factory INSTANCE = new StoreDontShowAgainEmergencyUpsellUseCase_Factory();

    private InstanceHolder() {
    }
  }
}
