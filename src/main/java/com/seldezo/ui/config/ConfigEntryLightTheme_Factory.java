/*
 * Supplies ThemeConfig objects to Dagger; every get() builds a new ThemeConfig, so the factory
 * itself never holds one between calls.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class ConfigEntryLightTheme_Factory implements Factory<ThemeConfig> {
  @Override
  public ThemeConfig get() {
    return newInstance();
  }

  public static ConfigEntryLightTheme_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThemeConfig newInstance() {
    return new ThemeConfig();
  }

  /**
   * The private constructor blocks other holders; class initialization builds INSTANCE exactly
   * once.
   */
  public static final class InstanceHolder {
    private static final ConfigEntryLightTheme_Factory INSTANCE = new ConfigEntryLightTheme_Factory();

    private InstanceHolder() {}
  }
}
