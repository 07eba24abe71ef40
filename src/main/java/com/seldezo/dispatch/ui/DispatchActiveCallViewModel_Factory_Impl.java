/*
 * Exposes DispatchActiveCallViewModel_Factory through the DispatchActiveCallViewModelFactory
 * interface. create() forwards to the delegate's get(), so each call returns a new view model.
 */
package com.seldezo.dispatch.ui;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DispatchActiveCallViewModel_Factory_Impl implements DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory {
  private final DispatchActiveCallViewModel_Factory delegateFactory;

  public DispatchActiveCallViewModel_Factory_Impl(DispatchActiveCallViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The InstanceFactory holds the single adapter built here, so all lookups through the returned
   * provider share it. The static create below does the same under the javax.inject.Provider type.
   */
  public static Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> createFactoryProvider(
      DispatchActiveCallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchActiveCallViewModel_Factory_Impl(delegateFactory));
  }

  @Override
  public DispatchActiveCallViewModel create() {
    return delegateFactory.get();
  }

  public static javax.inject.Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> create(
      DispatchActiveCallViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchActiveCallViewModel_Factory_Impl(delegateFactory));
  }
}
