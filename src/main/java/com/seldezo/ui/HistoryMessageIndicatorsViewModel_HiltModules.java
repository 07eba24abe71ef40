/*
 * Two Dagger modules register HistoryMessageIndicatorsViewModel under a lazy class key.
 * BindsModule adds the view model to a map of ViewModel bindings, and KeyModule adds the value
 * true to a map of booleans under the same key.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HistoryMessageIndicatorsViewModel_HiltModules {
  private HistoryMessageIndicatorsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HistoryMessageIndicatorsViewModel.class)
    public abstract ViewModel binds(HistoryMessageIndicatorsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HistoryMessageIndicatorsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
