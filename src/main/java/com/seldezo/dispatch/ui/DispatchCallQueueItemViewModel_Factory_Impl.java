/*
 * Implements DispatchCallViewModel.DispatchCallViewModelFactory on top of
 * DispatchCallQueueItemViewModel_Factory, so code holding that interface can turn a channel and a
 * call into a view model. create passes both arguments unchanged to the delegate's get.
 */
package com.seldezo.dispatch.ui;

import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DispatchCallQueueItemViewModel_Factory_Impl implements DispatchCallViewModel.DispatchCallViewModelFactory {
  private final DispatchCallQueueItemViewModel_Factory delegateFactory;

  public DispatchCallQueueItemViewModel_Factory_Impl(
      DispatchCallQueueItemViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Returns a provider that always hands back the one adapter created here. The static create
   * below is identical apart from declaring a javax.inject.Provider.
   */
  public static Provider<DispatchCallViewModel.DispatchCallViewModelFactory> createFactoryProvider(
      DispatchCallQueueItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchCallQueueItemViewModel_Factory_Impl(delegateFactory));
  }

  @Override
  public DispatchCallViewModel create(DispatchChannel channel, DispatchCall call) {
    return delegateFactory.get(channel, call);
  }

  public static javax.inject.Provider<DispatchCallViewModel.DispatchCallViewModelFactory> create(
      DispatchCallQueueItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchCallQueueItemViewModel_Factory_Impl(delegateFactory));
  }
}
