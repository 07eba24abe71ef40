/*
 * Despite the class name, this factory yields BannerStateFlowProvider objects, built from an
 * AdminConsoleStateProvider exactly as BannerStateFlowProvider_Factory does. Each get() resolves
 * the repository provider once and constructs a new instance.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.ui.adminconsolebanner.data.AdminConsoleStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestAsoEmailUseCase_Factory implements Factory<BannerStateFlowProvider> {
  private final Provider<AdminConsoleStateProvider> repositoryProvider;

  public RequestAsoEmailUseCase_Factory(
      Provider<AdminConsoleStateProvider> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BannerStateFlowProvider get() {
    // Same construction as newInstance below, with the repository taken from the provider at call
    // time.
    return newInstance(repositoryProvider.get());
  }

  public static RequestAsoEmailUseCase_Factory create(
      Provider<AdminConsoleStateProvider> repositoryProvider) {
    return new RequestAsoEmailUseCase_Factory(repositoryProvider);
  }

  public static BannerStateFlowProvider newInstance(
      AdminConsoleStateProvider repository) {
    return new BannerStateFlowProvider(repository);
  }
}
