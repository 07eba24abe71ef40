/*
 * Registers UserCategorizationViewModel in two map multibindings under one lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to true.
 * Private constructors stop instantiation.
 */
package com.seldezo.ui.introflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserCategorizationViewModel_HiltModules {
  private UserCategorizationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserCategorizationViewModel.class)
    public abstract ViewModel binds(UserCategorizationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserCategorizationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
