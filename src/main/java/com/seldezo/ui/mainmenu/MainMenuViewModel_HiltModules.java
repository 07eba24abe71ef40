/*
 * Two Dagger modules that register MainMenuViewModel in maps keyed by its class: KeyModule maps
 * the key to `true`, and BindsModule maps the same key to the view model as a ViewModel.
 */
package com.seldezo.ui.mainmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MainMenuViewModel_HiltModules {
  /**
   * Private constructor; the holder only groups the two modules.
   */
  private MainMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainMenuViewModel.class)
    public static boolean provide() {
      // The stored value only marks that the key is present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainMenuViewModel.class)
    public abstract ViewModel binds(MainMenuViewModel vm);
  }
}
