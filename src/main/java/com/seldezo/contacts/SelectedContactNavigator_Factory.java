/*
 * Dagger factory for SelectedContactNavigator, built from an Alerter provider and a Config
 * provider.
 */
package com.seldezo.contacts;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectedContactNavigator_Factory implements Factory<SelectedContactNavigator> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public SelectedContactNavigator_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SelectedContactNavigator get() {
    // Alerter is wrapped in DoubleCheck.lazy, so it is resolved at most once per navigator, on
    // first use. Config is passed as the raw Provider, so the navigator can ask the binding again
    // on each use instead of getting one captured value.
    return newInstance(DoubleCheck.lazy(alerterProvider), configProvider);
  }

  public static SelectedContactNavigator_Factory create(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new SelectedContactNavigator_Factory(alerterProvider, configProvider);
  }

  public static SelectedContactNavigator newInstance(Lazy<Alerter> alerterProvider,
      Provider<Config> config) {
    return new SelectedContactNavigator(alerterProvider, config);
  }
}
