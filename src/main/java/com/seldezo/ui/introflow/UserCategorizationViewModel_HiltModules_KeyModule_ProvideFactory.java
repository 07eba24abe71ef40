/*
 * Supplies KeyModule's true value as a boxed Boolean for the Boolean map entry under
 * UserCategorizationViewModel's key. get delegates to provide, which in turn delegates to
 * KeyModule.provide.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class UserCategorizationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserCategorizationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so every create call returns the single instance held in
    // InstanceHolder.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserCategorizationViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final UserCategorizationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserCategorizationViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
