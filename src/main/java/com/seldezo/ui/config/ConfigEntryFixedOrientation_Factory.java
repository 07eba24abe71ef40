/*
 * Supplies FixedOrientationConfig objects to Dagger: create() hands out one shared factory, while
 * each get() or newInstance() call builds a fresh config and keeps nothing between calls.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class ConfigEntryFixedOrientation_Factory implements Factory<FixedOrientationConfig> {
  @Override
  public FixedOrientationConfig get() {
    return newInstance();
  }

  public static ConfigEntryFixedOrientation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FixedOrientationConfig newInstance() {
    return new FixedOrientationConfig();
  }

  /**
   * Holder idiom: the JVM builds INSTANCE once, when this class is first touched by create().
   */
  public static final class InstanceHolder {
    private static final ConfigEntryFixedOrientation_Factory INSTANCE = new ConfigEntryFixedOrientation_Factory();

    private InstanceHolder() {}
  }
}
