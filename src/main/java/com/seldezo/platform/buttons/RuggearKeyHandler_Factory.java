package com.seldezo.platform.buttons;

import dagger.internal.Factory;

/**
 * Supplies RuggearKeyHandler objects for injection; each get() call builds a new handler with no
 * arguments.
 */
public final class RuggearKeyHandler_Factory implements Factory<RuggearKeyHandler> {
  @Override
  public RuggearKeyHandler get() {
    return newInstance();
  }

  public static RuggearKeyHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RuggearKeyHandler newInstance() {
    return new RuggearKeyHandler();
  }

  /**
   * The holder class is initialised by the JVM on first access, so create() hands out a single
   * shared factory.
   */
  private static final class InstanceHolder {
    private static final RuggearKeyHandler_Factory INSTANCE = new RuggearKeyHandler_Factory();
  }
}
