package com.seldezo.ui.locationtracking;

/**
 * This string must match LocationTrackingViewModel's fully qualified name and the BindsModule key,
 * or the entries won't pair up.
 */
public final class LocationTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Sole lazy {@link LocationTrackingViewModel} key used as map keys for {@link dagger.multibindings.LazyClassKeyMap} multibindings.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.locationtracking.LocationTrackingViewModel";

  private LocationTrackingViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
