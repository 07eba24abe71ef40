/*
 * Creates a BannerStateFlowProvider for Dagger from one AdminConsoleStateProvider provider. get()
 * resolves that provider on each call and passes the value to newInstance, which calls the
 * constructor.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerStateFlowProvider_Factory implements Factory<BannerStateFlowProvider> {
  private final Provider<AdminConsoleStateProvider> repositoryProvider;

  public BannerStateFlowProvider_Factory(
      Provider<AdminConsoleStateProvider> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BannerStateFlowProvider get() {
    // A new BannerStateFlowProvider is built each time, around whatever the repository provider
    // returns on that call.
    return newInstance(repositoryProvider.get());
  }

  public static BannerStateFlowProvider_Factory create(
      Provider<AdminConsoleStateProvider> repositoryProvider) {
    return new BannerStateFlowProvider_Factory(repositoryProvider);
  }

  public static BannerStateFlowProvider newInstance(AdminConsoleStateProvider repository) {
    return new BannerStateFlowProvider(repository);
  }
}
