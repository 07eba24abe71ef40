/*
 * Builds a SystemVibrator for Dagger from a Context provider, and the provider is called only when
 * get runs.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemVibrator_Factory implements Factory<SystemVibrator> {
  private final Provider<Context> contextProvider;

  public SystemVibrator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemVibrator get() {
    // Each call reads the context provider again and returns a new SystemVibrator.
    return newInstance(contextProvider.get());
  }

  public static SystemVibrator_Factory create(Provider<Context> contextProvider) {
    return new SystemVibrator_Factory(contextProvider);
  }

  public static SystemVibrator newInstance(Context context) {
    return new SystemVibrator(context);
  }
}
