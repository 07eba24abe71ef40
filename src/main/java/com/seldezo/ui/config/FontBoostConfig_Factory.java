/*
 * Supplies FontBoostConfig objects to Dagger through one shared factory whose get() builds a new
 * config on every call.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class FontBoostConfig_Factory implements Factory<FontBoostConfig> {
  @Override
  public FontBoostConfig get() {
    return newInstance();
  }

  public static FontBoostConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FontBoostConfig newInstance() {
    return new FontBoostConfig();
  }

  /**
   * Private holder; the JVM initializes INSTANCE once, on first access.
   */
  private static final class InstanceHolder {
    private static final FontBoostConfig_Factory INSTANCE = new FontBoostConfig_Factory();
  }
}
