/*
 * Registers SettingsHistoryViewModel with two class-keyed Dagger maps. BindsModule puts the view
 * model itself in a map of ViewModel, and KeyModule puts the constant true in a map of Boolean
 * under the same key.
 */
package com.seldezo.ui.settings.history;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsHistoryViewModel_HiltModules {
  private SettingsHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds no construction logic, because the entry is built by SettingsHistoryViewModel's own
     * factory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SettingsHistoryViewModel.class)
    public abstract ViewModel binds(SettingsHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsHistoryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
