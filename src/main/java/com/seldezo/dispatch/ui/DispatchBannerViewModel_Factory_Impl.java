/*
 * Lets code that depends on DispatchBannerViewModelFactory create banner view models. create()
 * delegates to DispatchBannerViewModel_Factory.get(), which builds a new instance each time.
 */
package com.seldezo.dispatch.ui;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DispatchBannerViewModel_Factory_Impl implements DispatchBannerViewModel.DispatchBannerViewModelFactory {
  private final DispatchBannerViewModel_Factory delegateFactory;

  public DispatchBannerViewModel_Factory_Impl(DispatchBannerViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Each call makes a new adapter, and the InstanceFactory returns that one adapter on every get.
   * The static create below does the same but is typed as javax.inject.Provider.
   */
  public static Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> createFactoryProvider(
      DispatchBannerViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchBannerViewModel_Factory_Impl(delegateFactory));
  }

  @Override
  public DispatchBannerViewModel create() {
    return delegateFactory.get();
  }

  public static javax.inject.Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> create(
      DispatchBannerViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchBannerViewModel_Factory_Impl(delegateFactory));
  }
}
