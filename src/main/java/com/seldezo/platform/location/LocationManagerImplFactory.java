/*
 * Dagger factory that builds a new LocationManagerImpl on each get(), taking the tracker factory
 * from the stored provider at that moment. create wraps a provider in a new factory, and
 * newInstance constructs the manager directly from a tracker factory the caller already holds.
 */
package com.seldezo.platform.location;

import com.seldezo.location.LocationManagerTrackerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManagerImplFactory implements Factory<LocationManagerImpl> {
  private final Provider<LocationManagerTrackerFactory> trackerFactoryProvider;

  public LocationManagerImplFactory(
      Provider<LocationManagerTrackerFactory> trackerFactoryProvider) {
    this.trackerFactoryProvider = trackerFactoryProvider;
  }

  @Override
  public LocationManagerImpl get() {
    return newInstance(trackerFactoryProvider.get());
  }

  public static LocationManagerImplFactory create(
      Provider<LocationManagerTrackerFactory> trackerFactoryProvider) {
    return new LocationManagerImplFactory(trackerFactoryProvider);
  }

  public static LocationManagerImpl newInstance(LocationManagerTrackerFactory trackerFactory) {
    return new LocationManagerImpl(trackerFactory);
  }
}
