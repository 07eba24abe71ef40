/*
 * Registers SignInViewModelSso in two maps keyed lazily by its class. BindsModule maps the key to
 * the view model as a ViewModel, and KeyModule maps the same key to true.
 */
package com.seldezo.ui.signin.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SignInViewModelSso_HiltModules {
  /**
   * Private constructors keep the outer holder and both modules from being instantiated; the
   * bindings are declared abstract or static.
   */
  private SignInViewModelSso_HiltModules() {}

  @Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(SignInViewModelSso.class)
    public abstract ViewModel binds(SignInViewModelSso vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SignInViewModelSso.class)
    public static boolean provide() {
      return true;
    }
  }
}
