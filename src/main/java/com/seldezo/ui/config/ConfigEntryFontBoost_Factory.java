/*
 * Supplies FontBoostConfig objects to Dagger; create() returns one shared factory, while get() and
 * newInstance() each build a new config.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class ConfigEntryFontBoost_Factory implements Factory<FontBoostConfig> {
  @Override
  public FontBoostConfig get() {
    return newInstance();
  }

  public static ConfigEntryFontBoost_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FontBoostConfig newInstance() {
    return new FontBoostConfig();
  }

  /**
   * Class initialization creates INSTANCE once, on first use of create().
   */
  public static final class InstanceHolder {
    private static final ConfigEntryFontBoost_Factory INSTANCE = new ConfigEntryFontBoost_Factory();

    private InstanceHolder() {}
  }
}
