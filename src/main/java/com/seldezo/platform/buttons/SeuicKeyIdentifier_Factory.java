/*
 * Supplies Cruise1KeyHandler objects; with no dependencies, get() just delegates to newInstance(),
 * which builds a new handler per call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class SeuicKeyIdentifier_Factory implements Factory<Cruise1KeyHandler> {
  @Override
  public Cruise1KeyHandler get() {
    return newInstance();
  }

  /**
   * Returns the single shared factory, which can be shared because it holds no fields.
   */
  public static SeuicKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Cruise1KeyHandler newInstance() {
    return new Cruise1KeyHandler();
  }

  public static final class InstanceHolder {
    private static final SeuicKeyIdentifier_Factory INSTANCE = new SeuicKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
