/*
 * Supplies ResetAccountCreationTimeUseCase objects for Dagger. get delegates to newInstance, which
 * builds a new use case with no arguments on every call, and create returns a single shared
 * factory held by InstanceHolder.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import dagger.internal.Factory;

public final class SetAccountCreationToTestValueUseCase_Factory implements Factory<ResetAccountCreationTimeUseCase> {
  @Override
  public ResetAccountCreationTimeUseCase get() {
    return newInstance();
  }

  public static SetAccountCreationToTestValueUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResetAccountCreationTimeUseCase newInstance() {
    return new ResetAccountCreationTimeUseCase();
  }

  public static final class InstanceHolder {
    private static final SetAccountCreationToTestValueUseCase_Factory INSTANCE = new SetAccountCreationToTestValueUseCase_Factory();

    private InstanceHolder() {
    }
  }
}
