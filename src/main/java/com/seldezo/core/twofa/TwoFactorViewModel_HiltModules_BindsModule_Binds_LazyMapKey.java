package com.seldezo.core.twofa;

/**
 * A generated key Dagger uses to match {@link dagger.multibindings.LazyClassKey}.
 */
public final class TwoFactorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal TwoFactorViewModel's fully qualified name for the key to match.
   */
  public static final String lazyClassKeyName = "com.seldezo.core.twofa.TwoFactorViewModel";

  private TwoFactorViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
