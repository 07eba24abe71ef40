/*
 * Holds the class name that serves as the lazy map key for `BindsModule.binds`.
 */
package com.seldezo.ui.mainmenu;

public final class MainMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.mainmenu.MainMenuViewModel";

  private MainMenuViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
