/*
 * Factory for KeyModule's boolean. One shared instance is served through the InstanceHolder class,
 * and `get()` boxes the result of `provide()`.
 */
package com.seldezo.ui.mainmenu;

import dagger.internal.Factory;

public final class MainMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same instance; the holder class is loaded, and the instance created, only
    // on first use.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainMenuViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final MainMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainMenuViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
