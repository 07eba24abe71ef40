/*
 * Builds GetAccountCreationTimestampUseCase objects for Dagger. Each get or newInstance call makes
 * a new use case with no arguments, while create always returns one shared factory.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import dagger.internal.Factory;

public final class GetAccountCreationTimestampUseCase_Factory implements Factory<GetAccountCreationTimestampUseCase> {
  @Override
  public GetAccountCreationTimestampUseCase get() {
    return newInstance();
  }

  public static GetAccountCreationTimestampUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAccountCreationTimestampUseCase newInstance() {
    return new GetAccountCreationTimestampUseCase();
  }

  public static final class InstanceHolder {
    /**
     * The JVM sets this field up the first time InstanceHolder is used, so the shared factory is
     * created only when create first runs.
     */
    private static final GetAccountCreationTimestampUseCase_Factory INSTANCE = new GetAccountCreationTimestampUseCase_Factory();

    private InstanceHolder() {
    }
  }
}
