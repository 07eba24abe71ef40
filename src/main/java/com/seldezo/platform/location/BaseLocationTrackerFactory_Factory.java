/*
 * Dagger factory for BaseLocationTrackerFactory with no dependencies: create returns one shared
 * factory object held in InstanceHolder, while each get() builds a new BaseLocationTrackerFactory.
 */
package com.seldezo.platform.location;

import dagger.internal.Factory;

public final class BaseLocationTrackerFactory_Factory implements Factory<BaseLocationTrackerFactory> {
  @Override
  public BaseLocationTrackerFactory get() {
    return newInstance();
  }

  public static BaseLocationTrackerFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseLocationTrackerFactory newInstance() {
    return new BaseLocationTrackerFactory();
  }

  private static final class InstanceHolder {
    private static final BaseLocationTrackerFactory_Factory INSTANCE = new BaseLocationTrackerFactory_Factory();
  }
}
