/*
 * Supplies DispatchViewModelFactory objects through dagger's Factory interface. It keeps providers
 * for the call queue, active call and banner view model factories, a contact selector and an
 * active-account use case. get resolves all five and passes them to newInstance, which calls the
 * DispatchViewModelFactory constructor. Each get returns a new object, and the wiring matches
 * DispatchViewModelFactory_Factory field for field.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.contacts.ContactSelector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchViewModelFactoryFactory implements Factory<DispatchViewModelFactory> {
  /**
   * Held as providers so that building this factory resolves nothing.
   */
  private final Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> callQueueFactoryProvider;

  private final Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> activeCallFactoryProvider;

  private final Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> bannerFactoryProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  public DispatchViewModelFactoryFactory(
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
   * Resolves the providers in constructor order, call queue first and active account last, so any
   * side effects of their get calls happen in that order.
   */
  @Override
  public DispatchViewModelFactory get() {
    return newInstance(callQueueFactoryProvider.get(), activeCallFactoryProvider.get(), bannerFactoryProvider.get(), contactSelectorProvider.get(), activeAccountProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same five providers.
   */
  public static DispatchViewModelFactoryFactory create(
      Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> callQueueFactoryProvider,
      Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> activeCallFactoryProvider,
      Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> bannerFactoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new DispatchViewModelFactoryFactory(callQueueFactoryProvider, activeCallFactoryProvider, bannerFactoryProvider, contactSelectorProvider, activeAccountProvider);
  }

  /**
   * Builds directly from resolved instances and skips the providers; argument order matches the
   * DispatchViewModelFactory constructor.
   */
  public static DispatchViewModelFactory newInstance(
      DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory callQueueFactory,
      DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory activeCallFactory,
      DispatchBannerViewModel.DispatchBannerViewModelFactory bannerFactory,
      ContactSelector contactSelector, GetActiveAccountUseCase activeAccount) {
    return new DispatchViewModelFactory(callQueueFactory, activeCallFactory, bannerFactory, contactSelector, activeAccount);
  }
}
