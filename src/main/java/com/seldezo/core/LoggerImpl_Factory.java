/*
 * Dagger factory for LoggerImpl, which needs no dependencies. create() returns one shared factory
 * held lazily by InstanceHolder, while get() builds a new LoggerImpl each time.
 */
package com.seldezo.core;

import dagger.internal.Factory;

public final class LoggerImpl_Factory implements Factory<LoggerImpl> {
  @Override
  public LoggerImpl get() {
    return newInstance();
  }

  public static LoggerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoggerImpl newInstance() {
    return new LoggerImpl();
  }

  private static final class InstanceHolder {
    private static final LoggerImpl_Factory INSTANCE = new LoggerImpl_Factory();
  }
}
