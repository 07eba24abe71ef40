/*
 * Supplies ThemeConfig objects to Dagger; create() shares one factory and get() constructs a fresh
 * ThemeConfig each time.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class ThemeConfig_Factory implements Factory<ThemeConfig> {
  @Override
  public ThemeConfig get() {
    return newInstance();
  }

  public static ThemeConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThemeConfig newInstance() {
    return new ThemeConfig();
  }

  /**
   * INSTANCE is created lazily, once, by class initialization.
   */
  private static final class InstanceHolder {
    private static final ThemeConfig_Factory INSTANCE = new ThemeConfig_Factory();
  }
}
