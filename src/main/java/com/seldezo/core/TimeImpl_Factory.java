/*
 * Dagger factory for SystemTimeSource, which needs no dependencies. create() always hands out one
 * shared factory, which the holder class builds on first use, while each get() still returns a new
 * SystemTimeSource.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class TimeImpl_Factory implements Factory<SystemTimeSource> {
  @Override
  public SystemTimeSource get() {
    return newInstance();
  }

  public static TimeImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SystemTimeSource newInstance() {
    return new SystemTimeSource();
  }

  public static final class InstanceHolder {
    private static final TimeImpl_Factory INSTANCE = new TimeImpl_Factory();

    private InstanceHolder() {}
  }
}
