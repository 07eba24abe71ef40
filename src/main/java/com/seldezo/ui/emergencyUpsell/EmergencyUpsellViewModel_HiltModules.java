/*
 * Declares two Dagger modules that register EmergencyUpsellViewModel under the same lazy class
 * key. BindsModule maps that key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package com.seldezo.ui.emergencyUpsell;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EmergencyUpsellViewModel_HiltModules {
  /**
   * A private constructor means this holder is never instantiated.
   */
  private EmergencyUpsellViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EmergencyUpsellViewModel.class)
    public abstract ViewModel binds(EmergencyUpsellViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EmergencyUpsellViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
