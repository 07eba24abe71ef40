/*
 * Dagger factory for ClipAnimator: get pulls an Alerter and a Config from their providers on every
 * call and passes them to the constructor, so each call yields a new ClipAnimator; create and
 * newInstance expose the same steps statically.
 */
package com.seldezo.ui;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClipAnimator_Factory implements Factory<ClipAnimator> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public ClipAnimator_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ClipAnimator get() {
    // Providers are resolved on each call, not when the factory is built.
    return newInstance(alerterProvider.get(), configProvider.get());
  }

  public static ClipAnimator_Factory create(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new ClipAnimator_Factory(alerterProvider, configProvider);
  }

  public static ClipAnimator newInstance(Alerter alerter, Config config) {
    return new ClipAnimator(alerter, config);
  }
}
