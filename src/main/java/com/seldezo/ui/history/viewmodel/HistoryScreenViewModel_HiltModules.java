/*
 * Registers HistoryScreenViewModel in two class-keyed maps. One binds the view model under its
 * ViewModel supertype, and the other marks the same key with true.
 */
package com.seldezo.ui.history.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryScreenViewModel_HiltModules {
  private HistoryScreenViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The lazy class key identifies the entry by the class name string rather than the Class
     * object itself.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HistoryScreenViewModel.class)
    public abstract ViewModel binds(HistoryScreenViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
