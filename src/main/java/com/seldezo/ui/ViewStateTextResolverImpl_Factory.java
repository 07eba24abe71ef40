/*
 * Builds ViewStateTextFormatter objects from a Context provider. create wraps the provider, and
 * get or newInstance constructs the formatter with that Context.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ViewStateTextFormatter from the current Context.
 */
public final class ViewStateTextResolverImpl_Factory implements Factory<ViewStateTextFormatter> {
  private final Provider<Context> contextProvider;

  public ViewStateTextResolverImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewStateTextFormatter get() {
    // The provider is asked for a Context on every call, not once when the factory is built.
    return newInstance(contextProvider.get());
  }

  public static ViewStateTextResolverImpl_Factory create(Provider<Context> contextProvider) {
    return new ViewStateTextResolverImpl_Factory(contextProvider);
  }

  public static ViewStateTextFormatter newInstance(Context context) {
    return new ViewStateTextFormatter(context);
  }
}
