/*
 * Constructs a new ThrottleChecker on each get call, resolving the single Time dependency from its
 * provider at that moment.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapSupportCheckThrottlingUseCase_Factory implements Factory<ThrottleChecker> {
  private final Provider<Time> timeProvider;

  public IapSupportCheckThrottlingUseCase_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public ThrottleChecker get() {
    return newInstance(timeProvider.get());
  }

  public static IapSupportCheckThrottlingUseCase_Factory create(Provider<Time> timeProvider) {
    return new IapSupportCheckThrottlingUseCase_Factory(timeProvider);
  }

  public static ThrottleChecker newInstance(Time time) {
    // Static, so a checker can be built from a Time value without a provider.
    return new ThrottleChecker(time);
  }
}
