/*
 * Dagger factory that builds a SelectedContactNavigator on each get(). It passes the Alerter as a
 * cached Lazy and the Config as its raw Provider, so neither is resolved while the factory runs.
 */
package com.seldezo.contacts;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSelectorImpl_Factory implements Factory<SelectedContactNavigator> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public ContactSelectorImpl_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SelectedContactNavigator get() {
    return newInstance(DoubleCheck.lazy(alerterProvider), configProvider);
  }

  public static ContactSelectorImpl_Factory create(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new ContactSelectorImpl_Factory(alerterProvider, configProvider);
  }

  /**
   * Both parameters stay unresolved: the navigator decides when to fetch the Alerter, which then
   * happens once, and when to ask the Provider for Config.
   */
  public static SelectedContactNavigator newInstance(Lazy<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new SelectedContactNavigator(alerterProvider, configProvider);
  }
}
