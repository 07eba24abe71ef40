/*
 * Dagger Factory for DispatchViewModelFactory: it stores five providers, and each get resolves
 * them and constructs a new DispatchViewModelFactory through newInstance. The dependencies are the
 * call queue, active call and banner view model factories, then a contact selector and an
 * active-account use case, passed in that order. DispatchViewModelFactoryFactory produces the same
 * type from the same five dependencies in the same way.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no instance between calls; every get builds a fresh DispatchViewModelFactory.
 */
public final class DispatchViewModelFactory_Factory implements Factory<DispatchViewModelFactory> {
  private final Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> callQueueFactoryProvider;

  private final Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> activeCallFactoryProvider;

  private final Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> bannerFactoryProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Stores the providers without calling them.
   */
  public DispatchViewModelFactory_Factory(
      Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> callQueueFactoryProvider,
      Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> activeCallFactoryProvider,
      Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> bannerFactoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.callQueueFactoryProvider = callQueueFactoryProvider;
    this.activeCallFactoryProvider = activeCallFactoryProvider;
    this.bannerFactoryProvider = bannerFactoryProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  /**
   * If any provider's get throws, the exception propagates and no DispatchViewModelFactory is
   * built, though the providers before it have already been resolved.
   */
  @Override
  public DispatchViewModelFactory get() {
    return newInstance(callQueueFactoryProvider.get(), activeCallFactoryProvider.get(), bannerFactoryProvider.get(), contactSelectorProvider.get(), activeAccountProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static DispatchViewModelFactory_Factory create(
      Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> callQueueFactoryProvider,
      Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> activeCallFactoryProvider,
      Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> bannerFactoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new DispatchViewModelFactory_Factory(callQueueFactoryProvider, activeCallFactoryProvider, bannerFactoryProvider, contactSelectorProvider, activeAccountProvider);
  }

  /**
   * Static path for callers holding resolved dependencies instead of providers.
   */
  public static DispatchViewModelFactory newInstance(
      DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory callQueueFactory,
      DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory activeCallFactory,
      DispatchBannerViewModel.DispatchBannerViewModelFactory bannerFactory,
      ContactSelector contactSelector, GetActiveAccountUseCase activeAccount) {
    return new DispatchViewModelFactory(callQueueFactory, activeCallFactory, bannerFactory, contactSelector, activeAccount);
  }
}
