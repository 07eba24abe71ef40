/*
 * Registers AccountsViewModel in Hilt's view model maps: BindsModule adds it to the ViewModel map,
 * and KeyModule adds a true entry under the same class-name key.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountsViewModel_HiltModules {
  /**
   * Private, so this holder is never instantiated; only its nested modules are used.
   */
  private AccountsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AccountsViewModel.class)
    public abstract ViewModel binds(AccountsViewModel accountsViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AccountsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
