/*
 * Supplies the true value from KeyModule.provide as a boxed Boolean; get and the static provide
 * both just delegate to it.
 */
package com.seldezo.ui.introflow;

import dagger.internal.Factory;

public final class SeldezoWorkAdminWelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SeldezoWorkAdminWelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one instance from InstanceHolder, created when that class is
    // first initialized, serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SeldezoWorkAdminWelcomeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SeldezoWorkAdminWelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SeldezoWorkAdminWelcomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
