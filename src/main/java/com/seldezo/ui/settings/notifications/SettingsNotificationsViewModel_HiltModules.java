/*
 * Registers SettingsNotificationsViewModel under its class in two maps. BindsModule contributes
 * the view model itself as a ViewModel, and KeyModule contributes a Boolean whose value is always
 * true.
 */
package com.seldezo.ui.settings.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsNotificationsViewModel_HiltModules {
  private SettingsNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The view model instance for this entry comes from its own binding, not from code here.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SettingsNotificationsViewModel.class)
    public abstract ViewModel binds(SettingsNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsNotificationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
