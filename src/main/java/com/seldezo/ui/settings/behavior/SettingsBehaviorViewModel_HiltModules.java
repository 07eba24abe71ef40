/*
 * Holds two Dagger modules that register SettingsBehaviorViewModel under one class key: KeyModule
 * contributes a flag entry and BindsModule contributes the view model itself as a ViewModel.
 */
package com.seldezo.ui.settings.behavior;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsBehaviorViewModel_HiltModules {
  private SettingsBehaviorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsBehaviorViewModel.class)
    public static boolean provide() {
      // Only the key of this map entry matters; the value is always true.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsBehaviorViewModel.class)
    public abstract ViewModel binds(SettingsBehaviorViewModel vm);
  }
}
