/*
 * Dagger factory with no dependencies for ZebraKeyIdentifier: each get() returns a new identifier,
 * and create() returns one factory shared through InstanceHolder.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class ZebraKeyIdentifier_Factory implements Factory<ZebraKeyIdentifier> {
  @Override
  public ZebraKeyIdentifier get() {
    return newInstance();
  }

  public static ZebraKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZebraKeyIdentifier newInstance() {
    return new ZebraKeyIdentifier();
  }

  public static final class InstanceHolder {
    private static final ZebraKeyIdentifier_Factory INSTANCE = new ZebraKeyIdentifier_Factory();

    private InstanceHolder() {
    }
  }
}
