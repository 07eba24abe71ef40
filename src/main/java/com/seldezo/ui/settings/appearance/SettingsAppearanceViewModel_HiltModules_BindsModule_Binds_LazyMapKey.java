/*
 * Keeps the view model's fully qualified class name as a string, used as the lazy key for the
 * BindsModule map entry.
 */
package com.seldezo.ui.settings.appearance;

@SuppressWarnings("javadoc")
public final class SettingsAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static final String lazyClassKeyName = "com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel";

  private SettingsAppearanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey() {
  }
}
