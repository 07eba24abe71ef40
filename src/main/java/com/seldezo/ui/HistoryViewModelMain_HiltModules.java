/*
 * Declares two Dagger modules, both keyed by HistoryViewModelMain.class. BindsModule puts the view
 * model into a map of ViewModel bindings, and KeyModule puts a Boolean true into a map under the
 * same key.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryViewModelMain_HiltModules {
  private HistoryViewModelMain_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HistoryViewModelMain.class)
    public abstract ViewModel binds(HistoryViewModelMain viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryViewModelMain.class)
    public static boolean provide() {
      // Always true, so this entry only records that the key is present.
      return true;
    }
  }
}
