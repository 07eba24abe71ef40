/*
 * Dagger factory for LocationManagerImpl: every get() asks the stored provider for a tracker
 * factory and constructs a new manager with it. create only wraps the provider, and newInstance
 * skips the provider entirely for callers that already have a tracker factory.
 */
package com.seldezo.platform.location;

import com.seldezo.location.LocationManagerTrackerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManagerImpl_Factory implements Factory<LocationManagerImpl> {
  private final Provider<LocationManagerTrackerFactory> trackerFactoryProvider;

  public LocationManagerImpl_Factory(
      Provider<LocationManagerTrackerFactory> trackerFactoryProvider) {
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  @Override
  public LocationManagerImpl get() {
    return newInstance(trackerFactoryProvider.get());
  }

  public static LocationManagerImpl_Factory create(
      Provider<LocationManagerTrackerFactory> trackerFactoryProvider) {
    return new LocationManagerImpl_Factory(trackerFactoryProvider);
  }

  public static LocationManagerImpl newInstance(LocationManagerTrackerFactory trackerFactory) {
    return new LocationManagerImpl(trackerFactory);
  }
}
