/*
 * Registers AboutActivityViewModel with Dagger under a lazy class key in two maps: BindsModule
 * binds it as a ViewModel value, and KeyModule adds the boolean true. All three classes have
 * private constructors.
 */
package com.seldezo.ui.settings.support;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AboutActivityViewModel_HiltModules {
  private AboutActivityViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AboutActivityViewModel.class)
    public abstract ViewModel binds(AboutActivityViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AboutActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
