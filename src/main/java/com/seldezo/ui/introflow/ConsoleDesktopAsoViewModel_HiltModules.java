/*
 * Registers ConsoleDesktopAsoViewModel in Dagger map multibindings keyed lazily by its class.
 * BindsModule maps that key to the view model instance typed as ViewModel. KeyModule puts the
 * constant true under the same key.
 */
package com.seldezo.ui.introflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConsoleDesktopAsoViewModel_HiltModules {
  private ConsoleDesktopAsoViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ConsoleDesktopAsoViewModel.class)
    public abstract ViewModel binds(ConsoleDesktopAsoViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConsoleDesktopAsoViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
