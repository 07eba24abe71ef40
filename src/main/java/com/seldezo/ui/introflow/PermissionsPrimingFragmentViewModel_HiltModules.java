/*
 * Registers PermissionsPrimingFragmentViewModel in two Dagger map multibindings under the same
 * @LazyClassKey: KeyModule contributes the value true for the class, and BindsModule maps it to
 * the view model bound as a ViewModel. Neither module, nor the outer holder, can be instantiated.
 */
package com.seldezo.ui.introflow;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PermissionsPrimingFragmentViewModel_HiltModules {
  private PermissionsPrimingFragmentViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(PermissionsPrimingFragmentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(PermissionsPrimingFragmentViewModel.class)
    public abstract ViewModel binds(PermissionsPrimingFragmentViewModel vm);
  }
}
