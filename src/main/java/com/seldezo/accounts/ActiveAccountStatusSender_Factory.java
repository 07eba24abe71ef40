/*
 * Hands out ActiveAccountStatusSender objects, built with no arguments, through one shared
 * factory.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class ActiveAccountStatusSender_Factory implements Factory<ActiveAccountStatusSender> {
  @Override
  public ActiveAccountStatusSender get() {
    return newInstance();
  }

  public static ActiveAccountStatusSender_Factory create() {
    // Returns the holder's lone instance, which the JVM creates when the holder class is first
    // loaded.
    return InstanceHolder.INSTANCE;
  }

  public static ActiveAccountStatusSender newInstance() {
    return new ActiveAccountStatusSender();
  }

  private static final class InstanceHolder {
    private static final ActiveAccountStatusSender_Factory INSTANCE = new ActiveAccountStatusSender_Factory();
  }
}
