package com.seldezo.ui.introflow;

/**
 * Holds the class name of {@link com.seldezo.ui.introflow.UserCategorizationViewModel}, used as
 * the lazy class key of its binding into the map of {@link androidx.lifecycle.ViewModel}.
 *
 * @see androidx.lifecycle.ViewModel
 */
public final class UserCategorizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  private UserCategorizationViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }

  /**
   * Must equal the fully qualified class name, because it stands in for the class as the map key.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.UserCategorizationViewModel";
}
