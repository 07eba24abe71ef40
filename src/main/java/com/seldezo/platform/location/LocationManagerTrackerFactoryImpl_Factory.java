/*
 * Has the same no-dependency shape as the BaseLocationTrackerFactory factory: create returns one
 * shared instance from InstanceHolder, whose private constructor blocks instantiation, and each
 * get() returns a new BaseLocationTrackerFactory.
 */
package com.seldezo.platform.location;

import dagger.internal.Factory;

public final class LocationManagerTrackerFactoryImpl_Factory implements Factory<BaseLocationTrackerFactory> {
  @Override
  public BaseLocationTrackerFactory get() {
    return newInstance();
  }

  public static LocationManagerTrackerFactoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseLocationTrackerFactory newInstance() {
    return new BaseLocationTrackerFactory();
  }

  public static final class InstanceHolder {
    private static final LocationManagerTrackerFactoryImpl_Factory INSTANCE = new LocationManagerTrackerFactoryImpl_Factory();

    private InstanceHolder() {}
  }
}
