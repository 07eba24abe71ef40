/*
 * Exposes KeyModule.provide as a Factory<Boolean>: get() and the static provide both return
 * KeyModule's true value. create always returns the one shared instance held by InstanceHolder,
 * which the JVM builds on first access to that nested class.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PermissionsPrimingFragmentViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionsPrimingFragmentViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
