/*
 * Registers PttButtonViewModel in Hilt's view model maps under a class key. BindsModule maps the
 * key to the view model binding, and KeyModule maps the same key to true.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PttButtonViewModel_HiltModules {
  private PttButtonViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PttButtonViewModel.class)
    public abstract ViewModel binds(PttButtonViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PttButtonViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
