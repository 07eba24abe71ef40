/*
 * Registers ProfileUpdateViewModel with Hilt through two Dagger modules that use the same lazy
 * class key. BindsModule puts the view model into a map of ViewModel bindings, and KeyModule puts
 * true into a second map under that key.
 */
package com.seldezo.ui.profileupdate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProfileUpdateViewModel_HiltModules {
  /**
   * The private constructors keep these holders from being instantiated.
   */
  private ProfileUpdateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProfileUpdateViewModel.class)
    public abstract ViewModel binds(ProfileUpdateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProfileUpdateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
