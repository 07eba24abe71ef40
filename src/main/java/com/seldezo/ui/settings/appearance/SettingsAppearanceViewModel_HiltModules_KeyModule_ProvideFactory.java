/*
 * Dagger factory for KeyModule's boolean entry. get() and provide() both forward to
 * KeyModule.provide(). create() returns a single shared instance that InstanceHolder creates when
 * that holder class is first loaded.
 */
package com.seldezo.ui.settings.appearance;

import dagger.internal.Factory;

public final class SettingsAppearanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SettingsAppearanceViewModel_HiltModules_KeyModule_ProvideFactory create(
	  ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SettingsAppearanceViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    private static final SettingsAppearanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsAppearanceViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
