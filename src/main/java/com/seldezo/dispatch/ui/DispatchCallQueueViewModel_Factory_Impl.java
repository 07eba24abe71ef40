/*
 * Adapts DispatchCallQueueViewModel_Factory to DispatchCallQueueViewModelFactory. create() takes
 * no arguments and returns whatever the delegate's get() builds, which is a new view model each
 * time.
 */
package com.seldezo.dispatch.ui;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DispatchCallQueueViewModel_Factory_Impl implements DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory {
  private final DispatchCallQueueViewModel_Factory delegateFactory;

  public DispatchCallQueueViewModel_Factory_Impl(DispatchCallQueueViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Wraps a single new adapter in an InstanceFactory so that the returned provider always supplies
   * it. The static create below differs only in returning a javax.inject.Provider.
   */
  public static Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> createFactoryProvider(
      DispatchCallQueueViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchCallQueueViewModel_Factory_Impl(delegateFactory));
  }

  @Override
  public DispatchCallQueueViewModel create() {
    return delegateFactory.get();
  }

  public static javax.inject.Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> create(
      DispatchCallQueueViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchCallQueueViewModel_Factory_Impl(delegateFactory));
  }
}
