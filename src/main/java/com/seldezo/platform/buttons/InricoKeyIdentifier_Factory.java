/*
 * Supplies ExtKeyButtonHandler objects without dependencies; get() delegates to newInstance(),
 * which calls the no-argument constructor each time.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class InricoKeyIdentifier_Factory implements Factory<ExtKeyButtonHandler> {
  @Override
  public ExtKeyButtonHandler get() {
    return newInstance();
  }

  /**
   * Every call returns the same factory object, since it keeps no state of its own.
   */
  public static InricoKeyIdentifier_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtKeyButtonHandler newInstance() {
    return new ExtKeyButtonHandler();
  }

  public static final class InstanceHolder {
    private static final InricoKeyIdentifier_Factory INSTANCE = new InricoKeyIdentifier_Factory();

    private InstanceHolder() {}
  }
}
