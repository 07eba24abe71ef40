/*
 * Supplies AiErrorRepository objects through one shared factory instance, while every get()
 * constructs a new repository with no arguments.
 */
package com.seldezo.ai;

import dagger.internal.Factory;

public final class AiErrorRepository_Factory implements Factory<AiErrorRepository> {
  @Override
  public AiErrorRepository get() {
    return newInstance();
  }

  public static AiErrorRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AiErrorRepository newInstance() {
    return new AiErrorRepository();
  }

  /**
   * INSTANCE is created only when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final AiErrorRepository_Factory INSTANCE = new AiErrorRepository_Factory();
  }
}
