/*
 * Holds two Dagger modules that register AdminConsoleBenefitsActivityViewModel under one lazy
 * class key. BindsModule puts the view model into a map of ViewModel, and KeyModule puts true into
 * a Boolean map under that same key.
 */
package com.seldezo.ui.adminconsolebanner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A collection of {@link dagger.Module} for {@link AdminConsoleBenefitsActivityViewModel}.
 */
public final class AdminConsoleBenefitsActivityViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules.
   */
  private AdminConsoleBenefitsActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AdminConsoleBenefitsActivityViewModel.class)
    public abstract ViewModel binds(AdminConsoleBenefitsActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AdminConsoleBenefitsActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
