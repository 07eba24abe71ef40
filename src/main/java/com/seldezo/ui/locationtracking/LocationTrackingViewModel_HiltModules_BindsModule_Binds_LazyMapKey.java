package com.seldezo.ui.locationtracking;

/**
 * The key is compared as this string, so it must stay equal to LocationTrackingViewModel's fully
 * qualified name.
 */
public final class LocationTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Sole lazy {@link LocationTrackingViewModel} key used as map keys for {@link dagger.multibindings.LazyClassKeyMap} multibindings.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.locationtracking.LocationTrackingViewModel";

  private LocationTrackingViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
