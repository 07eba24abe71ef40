/*
 * Supplies TC601BButtonHandler objects, which have no dependencies, by calling the no-argument
 * constructor on every get() and newInstance() call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class ImotionKeyIdentifier_Factory implements Factory<TC601BButtonHandler> {
  @Override
  public TC601BButtonHandler get() {
    return newInstance();
  }

  public static ImotionKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TC601BButtonHandler newInstance() {
    return new TC601BButtonHandler();
  }

  /**
   * Lazy holder: the shared factory exists only after create() first touches INSTANCE.
   */
  public static final class InstanceHolder {
    private static final ImotionKeyIdentifier_Factory INSTANCE = new ImotionKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
