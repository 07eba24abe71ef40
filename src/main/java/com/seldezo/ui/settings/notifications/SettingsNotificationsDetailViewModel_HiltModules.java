/*
 * Registers SettingsNotificationsDetailViewModel in two maps keyed by its class. BindsModule adds
 * the view model as a ViewModel, and KeyModule adds the constant true as a Boolean.
 */
package com.seldezo.ui.settings.notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsNotificationsDetailViewModel_HiltModules {
  private SettingsNotificationsDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsNotificationsDetailViewModel.class)
    public abstract ViewModel binds(SettingsNotificationsDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value carries no information because it is always true, so only the key matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SettingsNotificationsDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
