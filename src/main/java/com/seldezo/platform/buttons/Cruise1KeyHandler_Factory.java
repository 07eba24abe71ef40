package com.seldezo.platform.buttons;

import dagger.internal.Factory;

/**
 * Supplies Cruise1KeyHandler objects for injection; each get() call builds a new handler with no
 * arguments.
 */
public final class Cruise1KeyHandler_Factory implements Factory<Cruise1KeyHandler> {
  @Override
  public Cruise1KeyHandler get() {
    return newInstance();
  }

  public static Cruise1KeyHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Cruise1KeyHandler newInstance() {
    return new Cruise1KeyHandler();
  }

  /**
   * The holder class is initialised by the JVM on first access, so the shared factory is created
   * once and only when first requested.
   */
  private static final class InstanceHolder {
    private static final Cruise1KeyHandler_Factory INSTANCE = new Cruise1KeyHandler_Factory();
  }
}
