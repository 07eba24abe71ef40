package com.seldezo.ui.introflow;

/**
 * Holds the class name of {@link com.seldezo.ui.introflow.UserCategorizationViewModel}, used as
 * the lazy class key when providing into the map of {@link androidx.lifecycle.ViewModel}.
 *
 * @see androidx.lifecycle.ViewModel
 */
public final class UserCategorizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  private UserCategorizationViewModel_HiltModules_KeyModule_Provide_LazyMapKey() {
  }

  /**
   * Same string as the BindsModule key, so both maps use one key for this view model.
   */
  public static final String lazyClassKeyName = "com.seldezo.ui.introflow.UserCategorizationViewModel";
}
