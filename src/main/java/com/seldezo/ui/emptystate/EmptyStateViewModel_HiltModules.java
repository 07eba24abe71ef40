/*
 * Registers EmptyStateViewModel in Dagger multibinding maps keyed lazily by its class. BindsModule
 * puts the view model into a map of ViewModel bindings, and KeyModule puts a true entry under the
 * same key in a Boolean map.
 */
package com.seldezo.ui.emptystate;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmptyStateViewModel_HiltModules {
  private EmptyStateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmptyStateViewModel.class)
    public abstract ViewModel binds(EmptyStateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmptyStateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
