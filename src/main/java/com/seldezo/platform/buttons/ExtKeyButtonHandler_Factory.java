package com.seldezo.platform.buttons;

import dagger.internal.Factory;

/**
 * Supplies ExtKeyButtonHandler objects for injection; each get() call builds a new handler with no
 * arguments.
 */
public final class ExtKeyButtonHandler_Factory implements Factory<ExtKeyButtonHandler> {
  @Override
  public ExtKeyButtonHandler get() {
    return newInstance();
  }

  public static ExtKeyButtonHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExtKeyButtonHandler newInstance() {
    return new ExtKeyButtonHandler();
  }

  /**
   * The holder class is initialised by the JVM on first access, so create() always returns the
   * same single factory.
   */
  private static final class InstanceHolder {
    private static final ExtKeyButtonHandler_Factory INSTANCE = new ExtKeyButtonHandler_Factory();
  }
}
