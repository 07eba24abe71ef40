/*
 * Registers WorkDomainEmailViewModel in two Dagger map multibindings under the same lazy
 * class-name key. BindsModule maps that key to the view model, typed as ViewModel, and KeyModule
 * maps it to the constant true. The outer class only groups the two modules and cannot be
 * instantiated.
 */
package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkDomainEmailViewModel_HiltModules {
  private WorkDomainEmailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkDomainEmailViewModel.class)
    public abstract ViewModel binds(WorkDomainEmailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkDomainEmailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
