/*
 * Enters IapManageChangeViewModel into two Dagger map multibindings under the same @LazyClassKey.
 * BindsModule maps the key to the IapManageChangeViewModel binding upcast to ViewModel, and
 * KeyModule maps it to true.
 */
package com.seldezo.ui.iap.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IapManageChangeViewModel_HiltModules {
  /**
   * Private, so the outer class only groups the two modules.
   */
  private IapManageChangeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IapManageChangeViewModel.class)
    public abstract ViewModel binds(IapManageChangeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IapManageChangeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
