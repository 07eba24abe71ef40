/*
 * Registers SettingsRootViewModel with Dagger under its class as a lazy key. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule adds the constant true to a boolean map
 * under the same key. Private constructors keep all three classes from being instantiated.
 */
package com.seldezo.ui.settings.root;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsRootViewModel_HiltModules {
  private SettingsRootViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsRootViewModel.class)
    public abstract ViewModel binds(SettingsRootViewModel input);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsRootViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
