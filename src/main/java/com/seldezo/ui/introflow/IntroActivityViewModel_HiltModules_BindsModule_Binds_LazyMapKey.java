package com.seldezo.ui.introflow;

/**
 * Class name used as the lazy map key for {@link IntroActivityViewModel}.
 */
public final class IntroActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Fully qualified name of IntroActivityViewModel; this changes if the class moves.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.IntroActivityViewModel";

  private IntroActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
