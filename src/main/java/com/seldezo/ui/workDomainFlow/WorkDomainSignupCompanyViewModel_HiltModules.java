/*
 * Registers WorkDomainSignupCompanyViewModel under its class as a lazy key in two Dagger maps.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.seldezo.ui.workDomainFlow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WorkDomainSignupCompanyViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, so the class only groups the two nested modules.
   */
  private WorkDomainSignupCompanyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WorkDomainSignupCompanyViewModel.class)
    public abstract ViewModel binds(WorkDomainSignupCompanyViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the constant true under the view model's class key. It needs no instance because
     * the method is static.
     */
    @Provides
    @IntoMap
    @LazyClassKey(WorkDomainSignupCompanyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
