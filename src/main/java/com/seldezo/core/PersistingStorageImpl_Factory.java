/*
 * Dagger factory that builds a PrefsFileStorage from a Context and a Logger, resolving both
 * eagerly from their providers on each get().
 */
package com.seldezo.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersistingStorageImpl_Factory implements Factory<PrefsFileStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public PersistingStorageImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PrefsFileStorage get() {
    // Java evaluates arguments left to right, so the Context is fetched before the Logger, and a
    // Context failure stops the call before the Logger provider runs. Each call returns a new
    // PrefsFileStorage.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static PersistingStorageImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new PersistingStorageImpl_Factory(contextProvider, loggerProvider);
  }

  public static PrefsFileStorage newInstance(Context context, Logger logger) {
    return new PrefsFileStorage(context, logger);
  }
}
