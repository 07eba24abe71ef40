/*
 * Supplies AiErrorRepository objects through the one shared factory instance that create()
 * returns; each get() constructs a new repository with no arguments.
 */
package com.seldezo.ai;

import dagger.internal.Factory;

public final class AiRepository_Factory implements Factory<AiErrorRepository> {
  @Override
  public AiErrorRepository get() {
    return newInstance();
  }

  public static AiRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AiErrorRepository newInstance() {
    return new AiErrorRepository();
  }

  /**
   * The holder class loads, and so builds INSTANCE, on the first create() call; its private
   * constructor stops instantiation.
   */
  private static final class InstanceHolder {
    private static final AiRepository_Factory INSTANCE = new AiRepository_Factory();

    private InstanceHolder() {}
  }
}
