/*
 * Registers IapManageViewModel in two class-keyed multibinding maps. BindsModule maps the class to
 * the view model as a ViewModel, and KeyModule maps the same class key to a Boolean.
 */
package com.seldezo.ui.iap.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IapManageViewModel_HiltModules {
  private IapManageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IapManageViewModel.class)
    public abstract ViewModel binds(IapManageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IapManageViewModel.class)
    public static boolean provide() {
      // The contributed value is a constant true under the IapManageViewModel key.
      return true;
    }
  }
}
