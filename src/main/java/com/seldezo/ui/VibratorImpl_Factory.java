package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new SystemVibrator from the Context the provider gives at that
 * time.
 */
public final class VibratorImpl_Factory implements Factory<SystemVibrator> {
  private final Provider<Context> contextProvider;

  public VibratorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SystemVibrator get() {
    return newInstance(contextProvider.get());
  }

  public static VibratorImpl_Factory create(Provider<Context> contextProvider) {
    return new VibratorImpl_Factory(contextProvider);
  }

  public static SystemVibrator newInstance(Context context) {
    return new SystemVibrator(context);
  }
}
