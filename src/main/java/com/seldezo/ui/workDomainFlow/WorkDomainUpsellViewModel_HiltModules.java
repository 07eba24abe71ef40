/*
 * Registers WorkDomainUpsellViewModel in Hilt's view model maps through two Dagger modules sharing
 * a key on the view model class. BindsModule maps the key to the view model as a ViewModel.
 * KeyModule maps the same key to true in a boolean map.
 */
package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkDomainUpsellViewModel_HiltModules {
  private WorkDomainUpsellViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkDomainUpsellViewModel.class)
    public abstract ViewModel binds(WorkDomainUpsellViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WorkDomainUpsellViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
