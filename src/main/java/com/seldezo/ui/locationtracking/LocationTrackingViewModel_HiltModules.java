package com.seldezo.ui.locationtracking;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Modules that register {@link LocationTrackingViewModel} in maps keyed by its class.
 */
public final class LocationTrackingViewModel_HiltModules {
  /**
   * This class only holds the nested modules and is never instantiated.
   */
  private LocationTrackingViewModel_HiltModules() {
  }

  /**
   * A module that provides the key of {@link LocationTrackingViewModel} in the lazy class key map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks {@link LocationTrackingViewModel} as present in the lazy class key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LocationTrackingViewModel.class)
    public static boolean provide() {
      // The value is only a presence marker. Lookups depend on the class key, not on this flag.
      return true;
    }
  }

  /**
   * A module that binds the mapping from key to {@link androidx.lifecycle.ViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds {@link LocationTrackingViewModel} as a {@link androidx.lifecycle.ViewModel} keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LocationTrackingViewModel.class)
    public abstract ViewModel binds(LocationTrackingViewModel vm);
  }
}
