/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. get() boxes the result of provide(),
 * and create() always returns the single instance kept in InstanceHolder, built when that holder
 * class is first initialized.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class SignUpActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignUpActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignUpActivityViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SignUpActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignUpActivityViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
