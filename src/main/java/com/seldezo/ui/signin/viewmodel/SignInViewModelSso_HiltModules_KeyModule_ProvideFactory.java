/*
 * Supplies KeyModule's true value as a boxed Boolean through one shared factory held lazily in a
 * holder class. get boxes the result of provide, which only delegates to KeyModule.provide.
 */
package com.seldezo.ui.signin.viewmodel;

import dagger.internal.Factory;

public final class SignInViewModelSso_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignInViewModelSso_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignInViewModelSso_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SignInViewModelSso_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignInViewModelSso_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
