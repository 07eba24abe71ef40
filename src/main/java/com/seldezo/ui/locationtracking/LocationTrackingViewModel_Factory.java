/*
 * Supplies LocationTrackingViewModel instances: create stores a provider of the environment, and
 * each get() takes an environment from it and builds a new view model around it.
 */
package com.seldezo.ui.locationtracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackingViewModel_Factory implements Factory<LocationTrackingViewModel> {
  private final Provider<LocationTrackingEnvironment> environmentProvider;

  public LocationTrackingViewModel_Factory(
      Provider<LocationTrackingEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public LocationTrackingViewModel get() {
    // The environment is resolved right away on each call, and whether two view models share one
    // depends on how environmentProvider is scoped.
    return newInstance(environmentProvider.get());
  }

  public static LocationTrackingViewModel_Factory create(
      Provider<LocationTrackingEnvironment> environmentProvider) {
    return new LocationTrackingViewModel_Factory(environmentProvider);
  }

  public static LocationTrackingViewModel newInstance(LocationTrackingEnvironment environment) {
    return new LocationTrackingViewModel(environment);
  }
}
