/*
 * Dagger factory for ViewLocalizer, which has no dependencies. create() returns one shared factory
 * from a holder class initialised on first use, and get() builds a new ViewLocalizer on each call.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class ViewLocalizer_Factory implements Factory<ViewLocalizer> {
  @Override
  public ViewLocalizer get() {
    return newInstance();
  }

  public static ViewLocalizer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewLocalizer newInstance() {
    return new ViewLocalizer();
  }

  private static final class InstanceHolder {
    private static final ViewLocalizer_Factory INSTANCE = new ViewLocalizer_Factory();
  }
}
