package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class to aggregate Hilt ViewModel modules.
 */
public final class PinnedMessagesViewModel_HiltModules {
  private PinnedMessagesViewModel_HiltModules() {
  }

  /**
   * A module that binds the map of ViewModels.
   */
  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map, keyed by its class name rather than a loaded Class
     * object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PinnedMessagesViewModel.class)
    public abstract ViewModel binds(PinnedMessagesViewModel vm);
  }

  /**
   * A module that provides the key set of the ViewModel map.
   */
  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds an entry for the same key to a separate map. Its value is always true, so only the key
     * carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PinnedMessagesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
