/*
 * Supplies FixedOrientationConfig objects to Dagger through one shared factory; get() delegates to
 * newInstance(), which returns a new config on each call.
 */
package com.seldezo.ui.config;

import dagger.internal.Factory;

public final class FixedOrientationConfig_Factory implements Factory<FixedOrientationConfig> {
  @Override
  public FixedOrientationConfig get() {
    return newInstance();
  }

  public static FixedOrientationConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FixedOrientationConfig newInstance() {
    return new FixedOrientationConfig();
  }

  /**
   * Loaded only when create() first reads INSTANCE, so the factory is built lazily and once.
   */
  private static final class InstanceHolder {
    private static final FixedOrientationConfig_Factory INSTANCE = new FixedOrientationConfig_Factory();
  }
}
