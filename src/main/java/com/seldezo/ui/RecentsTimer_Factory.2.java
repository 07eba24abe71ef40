/*
 * Builds RecentsTimer instances for Dagger: create returns one shared factory, held by
 * InstanceHolder, and each get builds a new timer with the no-argument constructor.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class RecentsTimer_Factory implements Factory<RecentsTimer> {
  @Override
  public RecentsTimer get() {
    return newInstance();
  }

  public static RecentsTimer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecentsTimer newInstance() {
    return new RecentsTimer();
  }

  private static final class InstanceHolder {
    private static final RecentsTimer_Factory INSTANCE = new RecentsTimer_Factory();
  }
}
