/*
 * Supplies RuggearKeyHandler objects, which need no dependencies, and builds a new one on each
 * get() or newInstance() call.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class RuggearKeyIdentifier_Factory implements Factory<RuggearKeyHandler> {
  @Override
  public RuggearKeyHandler get() {
    return newInstance();
  }

  public static RuggearKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuggearKeyHandler newInstance() {
    return new RuggearKeyHandler();
  }

  /**
   * Class initialization of this holder creates the one shared factory on the first create() call.
   */
  public static final class InstanceHolder {
    private static final RuggearKeyIdentifier_Factory INSTANCE = new RuggearKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
