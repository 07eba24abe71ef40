/*
 * Registers HistoryViewModelDispatch in Hilt's view model maps through two Dagger modules that
 * share one lazy class key.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryViewModelDispatch_HiltModules {
  private HistoryViewModelDispatch_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected instance to a ViewModel map under the class key; KeyModule marks the same
     * key with true.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HistoryViewModelDispatch.class)
    public abstract ViewModel binds(HistoryViewModelDispatch vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryViewModelDispatch.class)
    public static boolean provide() {
      return true;
    }
  }
}
