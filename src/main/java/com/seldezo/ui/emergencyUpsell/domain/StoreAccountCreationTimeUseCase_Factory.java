/*
 * Supplies SetAccountCreationTimeUseCase objects for Dagger. get and newInstance build a new
 * instance with no arguments on each call. create returns the single factory held by
 * InstanceHolder, whose private constructor stops any other holder from being made.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import dagger.internal.Factory;

public final class StoreAccountCreationTimeUseCase_Factory implements Factory<SetAccountCreationTimeUseCase> {
  @Override
  public SetAccountCreationTimeUseCase get() {
    return newInstance();
  }

  public static StoreAccountCreationTimeUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SetAccountCreationTimeUseCase newInstance() {
    return new SetAccountCreationTimeUseCase();
  }

  public static final class InstanceHolder {
    private static final StoreAccountCreationTimeUseCase_Factory INSTANCE = new StoreAccountCreationTimeUseCase_Factory();

    private InstanceHolder() {
    }
  }
}
