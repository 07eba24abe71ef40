/*
 * Registers WorkDomainSignupNetworkViewModel in Hilt's view model maps through two Dagger modules
 * keyed by the view model class. BindsModule puts the view model itself into a map of ViewModel.
 * KeyModule puts true into a map of booleans under the same key, marking the class as present.
 */
package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkDomainSignupNetworkViewModel_HiltModules {
  private WorkDomainSignupNetworkViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkDomainSignupNetworkViewModel.class)
    public abstract ViewModel binds(WorkDomainSignupNetworkViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkDomainSignupNetworkViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
