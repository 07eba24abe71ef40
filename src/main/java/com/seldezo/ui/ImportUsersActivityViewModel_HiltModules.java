/*
 * Registers ImportUsersActivityViewModel in two class-keyed multibinding maps. KeyModule adds a
 * constant true entry for the class, and BindsModule maps the same key to the view model itself,
 * typed as a ViewModel.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ImportUsersActivityViewModel_HiltModules {
  private ImportUsersActivityViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ImportUsersActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ImportUsersActivityViewModel.class)
    public abstract ViewModel binds(ImportUsersActivityViewModel vm);
  }
}
