/*
 * Dagger factory that builds CustomTabsImpl from a Context and a Logger, taken from providers held
 * in final fields. create makes a new factory each call, and newInstance builds directly from
 * ready values without the providers.
 */
package com.seldezo.customtabs;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomTabsImplFactory implements Factory<CustomTabsImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public CustomTabsImplFactory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CustomTabsImpl get() {
    // Both providers are queried on every call, so each get builds a new CustomTabsImpl.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static CustomTabsImplFactory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new CustomTabsImplFactory(contextProvider, loggerProvider);
  }

  public static CustomTabsImpl newInstance(Context context, Logger logger) {
    return new CustomTabsImpl(context, logger);
  }
}
