package com.seldezo.ui.introflow;

/**
 * Class name used as the lazy map key for {@link ConsoleDesktopAsoViewModel}.
 */
public final class ConsoleDesktopAsoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified name of ConsoleDesktopAsoViewModel; this changes if the class is renamed or
   * moved.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel";

  private ConsoleDesktopAsoViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
