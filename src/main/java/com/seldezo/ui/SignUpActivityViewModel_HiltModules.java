/*
 * Registers SignUpActivityViewModel in two maps keyed by its class. BindsModule adds the instance
 * as a ViewModel, and KeyModule adds a true flag under the same key.
 */
package com.seldezo.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignUpActivityViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only groups the two modules.
   */
  private SignUpActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SignUpActivityViewModel.class)
    public abstract ViewModel binds(SignUpActivityViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SignUpActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
