/*
 * Supplies the boolean marker that KeyModule puts in the lazy class key map for
 * LocationTrackingViewModel, through one shared factory instance.
 */
package com.seldezo.ui.locationtracking;

import dagger.internal.Factory;

public final class LocationTrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of KeyModule.provide(), which always returns true.
    return provide();
  }

  public static LocationTrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialised on the first create() call, and the JVM builds INSTANCE once,
    // so every caller gets the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LocationTrackingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final LocationTrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationTrackingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
