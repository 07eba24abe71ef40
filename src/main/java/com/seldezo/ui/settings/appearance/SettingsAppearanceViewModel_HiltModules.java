/*
 * Registers SettingsAppearanceViewModel with Dagger under one lazy class key. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule adds the value true to a boolean map
 * under the same key.
 */
package com.seldezo.ui.settings.appearance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("javadoc")
public final class SettingsAppearanceViewModel_HiltModules {
  private SettingsAppearanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsAppearanceViewModel.class)
    public abstract ViewModel binds(SettingsAppearanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsAppearanceViewModel.class)
    public static boolean provide() {
      // Constant value; the entry exists only to record the key.
      return true;
    }
  }
}
