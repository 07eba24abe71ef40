/*
 * Hands Dagger a new dependency-free SubscriptionChangeCalculator on each get() or newInstance()
 * call, while create() returns one shared factory.
 */
package com.seldezo.iap.domain;

import dagger.internal.Factory;

public final class SubscriptionChangeCalculator_Factory implements Factory<SubscriptionChangeCalculator> {
  @Override
  public SubscriptionChangeCalculator get() {
    return newInstance();
  }

  public static SubscriptionChangeCalculator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionChangeCalculator newInstance() {
    return new SubscriptionChangeCalculator();
  }

  /**
   * Initialized on the first create() call, so the shared factory is built only once.
   */
  private static final class InstanceHolder {
    private static final SubscriptionChangeCalculator_Factory INSTANCE = new SubscriptionChangeCalculator_Factory();
  }
}
