/*
 * Creates a fresh ThrottleChecker on each get call, taking a Time resolved from the stored
 * provider during that call.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThrottleChecker_Factory implements Factory<ThrottleChecker> {
  private final Provider<Time> timeProvider;

  public ThrottleChecker_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public ThrottleChecker get() {
    return newInstance(timeProvider.get());
  }

  public static ThrottleChecker_Factory create(Provider<Time> timeProvider) {
    // Only stores the provider, so no Time is resolved until get runs.
    return new ThrottleChecker_Factory(timeProvider);
  }

  public static ThrottleChecker newInstance(Time time) {
    return new ThrottleChecker(time);
  }
}
