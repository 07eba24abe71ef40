/*
 * Dagger factory that builds an AndroidPathsProvider from an injected Context provider. Each get()
 * pulls a Context from the provider and constructs a new instance. create() wraps a provider, and
 * newInstance() builds directly from a given Context.
 */
package com.seldezo.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidPathsProvider_Factory implements Factory<AndroidPathsProvider> {
  private final Provider<Context> contextProvider;

  public AndroidPathsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidPathsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AndroidPathsProvider_Factory create(Provider<Context> contextProvider) {
    return new AndroidPathsProvider_Factory(contextProvider);
  }

  public static AndroidPathsProvider newInstance(Context context) {
    return new AndroidPathsProvider(context);
  }
}
