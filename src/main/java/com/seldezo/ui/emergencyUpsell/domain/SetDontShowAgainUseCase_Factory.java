/*
 * Supplies SetDontShowAgainUseCase objects for Dagger, and every get call yields a new instance.
 * create returns one factory kept in a private holder class that the JVM sets up on first use.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import dagger.internal.Factory;

public final class SetDontShowAgainUseCase_Factory implements Factory<SetDontShowAgainUseCase> {
  @Override
  public SetDontShowAgainUseCase get() {
    return newInstance();
  }

  public static SetDontShowAgainUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetDontShowAgainUseCase newInstance() {
    return new SetDontShowAgainUseCase();
  }

  private static final class InstanceHolder {
    private static final SetDontShowAgainUseCase_Factory INSTANCE = new SetDontShowAgainUseCase_Factory();
  }
}
