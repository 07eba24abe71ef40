/*
 * Another factory with no dependencies that produces a new ZebraKeyIdentifier on each get(), while
 * create() returns its own single shared instance from InstanceHolder.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class Zebra_Factory implements Factory<ZebraKeyIdentifier> {
  @Override
  public ZebraKeyIdentifier get() {
    return newInstance();
  }

  public static Zebra_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZebraKeyIdentifier newInstance() {
    return new ZebraKeyIdentifier();
  }

  private static final class InstanceHolder {
    private static final Zebra_Factory INSTANCE = new Zebra_Factory();
  }
}
