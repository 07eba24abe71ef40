/*
 * Supplies CatKeyHandler objects; it needs no dependencies, so get() just calls the no-argument
 * constructor each time.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class CatKeyIdentifier_Factory implements Factory<CatKeyHandler> {
  @Override
  public CatKeyHandler get() {
    return newInstance();
  }

  public static CatKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CatKeyHandler newInstance() {
    return new CatKeyHandler();
  }

  /**
   * Nested holder class, so the shared factory is built only when create() first reads INSTANCE.
   */
  public static final class InstanceHolder {
    private static final CatKeyIdentifier_Factory INSTANCE = new CatKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
