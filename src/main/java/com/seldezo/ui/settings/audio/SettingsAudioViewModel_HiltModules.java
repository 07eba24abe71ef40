/*
 * Holds two Dagger modules that register SettingsAudioViewModel under the same class key:
 * KeyModule adds a flag entry, and BindsModule adds the view model itself, typed as ViewModel.
 */
package com.seldezo.ui.settings.audio;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsAudioViewModel_HiltModules {
  private SettingsAudioViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsAudioViewModel.class)
    public static boolean provide() {
      // Only the map key carries meaning here; the value is a constant true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsAudioViewModel.class)
    public abstract ViewModel binds(SettingsAudioViewModel vm);
  }
}
