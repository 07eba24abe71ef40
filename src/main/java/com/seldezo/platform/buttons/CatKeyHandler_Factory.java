/*
 * Supplies CatKeyHandler objects for injection: create() returns one shared factory, and each
 * get() builds a new handler with no arguments.
 */
package com.seldezo.platform.buttons;

import dagger.internal.Factory;

public final class CatKeyHandler_Factory implements Factory<CatKeyHandler> {
  @Override
  public CatKeyHandler get() {
    return newInstance();
  }

  public static CatKeyHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CatKeyHandler newInstance() {
    return new CatKeyHandler();
  }

  private static final class InstanceHolder {
    private static final CatKeyHandler_Factory INSTANCE = new CatKeyHandler_Factory();
  }
}
