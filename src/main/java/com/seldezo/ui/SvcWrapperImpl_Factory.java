/*
 * Supplies SvcWrapperImpl instances for dependency injection: each get call takes a Logger from
 * the provider and passes it to the constructor, building a new wrapper per call.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SvcWrapperImpl_Factory implements Factory<SvcWrapperImpl> {
  private final Provider<Logger> loggerProvider;

  public SvcWrapperImpl_Factory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SvcWrapperImpl get() {
    return newInstance(loggerProvider.get());
  }

  public static SvcWrapperImpl_Factory create(Provider<Logger> loggerProvider) {
    return new SvcWrapperImpl_Factory(loggerProvider);
  }

  public static SvcWrapperImpl newInstance(Logger logger) {
    return new SvcWrapperImpl(logger);
  }
}
