/*
 * Holds AboutActivityViewModel's fully qualified name as a String constant; the private
 * constructor blocks instances.
 */
package com.seldezo.ui.settings.support;

public final class AboutActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.support.AboutActivityViewModel";

  private AboutActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
