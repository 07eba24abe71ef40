/*
 * Sets an IapManageCancelFragment's config field from a stored Config provider. The provider is
 * only kept at construction. Each injectMembers call fetches a Config with get() and assigns it
 * through the public static injectConfig, which can also be called directly.
 */
package com.seldezo.ui.iap.view;

import com.seldezo.config.Config;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IapManageCancelFragment_MembersInjector implements MembersInjector<IapManageCancelFragment> {
  private final Provider<Config> configProvider;

  public IapManageCancelFragment_MembersInjector(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  public static MembersInjector<IapManageCancelFragment> create(Provider<Config> configProvider) {
    return new IapManageCancelFragment_MembersInjector(configProvider);
  }

  @Override
  public void injectMembers(IapManageCancelFragment instance) {
    injectConfig(instance, configProvider.get());
  }

  public static void injectConfig(IapManageCancelFragment instance, Config config) {
    instance.config = config;
  }
}
