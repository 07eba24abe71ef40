/*
 * Builds ClipAnimator objects for Dagger from an Alerter provider and a Config provider. get()
 * resolves both and passes them to newInstance(), which calls the ClipAnimator constructor, so
 * each call yields a new animator.
 */
package com.seldezo.ui;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyButtonAnimationHelperImpl_Factory implements Factory<ClipAnimator> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public EmergencyButtonAnimationHelperImpl_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public ClipAnimator get() {
    // Alerter is resolved before Config, matching the constructor's parameter order.
    return newInstance(alerterProvider.get(), configProvider.get());
  }

  public static EmergencyButtonAnimationHelperImpl_Factory create(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new EmergencyButtonAnimationHelperImpl_Factory(alerterProvider, configProvider);
  }

  public static ClipAnimator newInstance(Alerter alerter, Config config) {
    return new ClipAnimator(alerter, config);
  }
}
