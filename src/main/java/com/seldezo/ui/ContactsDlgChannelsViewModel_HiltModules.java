/*
 * Registers ContactsDlgChannelsViewModel under its class key in two maps. BindsModule maps the key
 * to the view model itself, typed as ViewModel, and KeyModule maps the same key to true.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContactsDlgChannelsViewModel_HiltModules {
  private ContactsDlgChannelsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(ContactsDlgChannelsViewModel.class)
    @IntoMap
    public abstract ViewModel binds(ContactsDlgChannelsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(ContactsDlgChannelsViewModel.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
