/*
 * Dagger factory that turns an injected Context into an AndroidPathsProvider. get() fetches the
 * Context from its provider on every call and builds a new instance through newInstance(), so
 * nothing is cached here.
 */
package com.seldezo.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PathsProviderImpl_Factory implements Factory<AndroidPathsProvider> {
  private final Provider<Context> contextProvider;

  public PathsProviderImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidPathsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PathsProviderImpl_Factory create(Provider<Context> contextProvider) {
    return new PathsProviderImpl_Factory(contextProvider);
  }

  public static AndroidPathsProvider newInstance(Context context) {
    return new AndroidPathsProvider(context);
  }
}
