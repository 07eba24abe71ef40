package com.seldezo.ui.introflow;

/**
 * Class name used as the lazy map key for {@link IntroActivityViewModel}.
 */
public final class IntroActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * The same name string as the binds-module key, so both entries share one key.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.IntroActivityViewModel";

  private IntroActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }
}
