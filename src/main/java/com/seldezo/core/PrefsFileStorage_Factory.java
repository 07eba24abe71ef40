/*
 * Builds a PrefsFileStorage from an injected Context and Logger. The constructor only stores the
 * two providers. Each call to get() resolves both providers and builds a new storage object, so
 * nothing is cached here.
 */
package com.seldezo.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsFileStorage_Factory implements Factory<PrefsFileStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public PrefsFileStorage_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PrefsFileStorage get() {
    // Both providers are resolved on every call, context first and then logger. Two calls
    // therefore build two separate PrefsFileStorage objects.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static PrefsFileStorage_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new PrefsFileStorage_Factory(contextProvider, loggerProvider);
  }

  public static PrefsFileStorage newInstance(Context context, Logger logger) {
    return new PrefsFileStorage(context, logger);
  }
}
