/*
 * Two Dagger modules register TwoFactorViewModel under the same LazyClassKey: BindsModule adds it
 * to a map of ViewModel bindings, and KeyModule adds the value true to a map of booleans under
 * that key.
 */
package com.seldezo.core.twofa;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TwoFactorViewModel_HiltModules {
  /**
   * Never instantiated; it only groups the modules.
   */
  private TwoFactorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TwoFactorViewModel.class)
    public abstract ViewModel binds(TwoFactorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TwoFactorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
