package com.seldezo.ui.introflow;

/**
 * Class name used as the lazy map key for {@link ConsoleDesktopAsoViewModel}.
 */
public final class ConsoleDesktopAsoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The same name string as the binds-module key, so both map entries share one key.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel";

  private ConsoleDesktopAsoViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
