/*
 * Dagger factory producing DayBoundaryTimer instances from a Time and a PowerManager. Each get
 * call first asks the time provider and then the power manager provider for values, and passes
 * them to newInstance. A new timer is built on every call, since the factory caches nothing.
 * create only wraps the two providers.
 */
package com.seldezo.util;

import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DayBoundaryTimer_Factory implements Factory<DayBoundaryTimer> {
  private final Provider<Time> timeProvider;

  private final Provider<PowerManager> pmProvider;

  public DayBoundaryTimer_Factory(Provider<Time> timeProvider, Provider<PowerManager> pmProvider) {
    this.timeProvider = timeProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public DayBoundaryTimer get() {
    return newInstance(timeProvider.get(), pmProvider.get());
  }

  public static DayBoundaryTimer_Factory create(Provider<Time> timeProvider,
      Provider<PowerManager> pmProvider) {
    return new DayBoundaryTimer_Factory(timeProvider, pmProvider);
  }

  public static DayBoundaryTimer newInstance(Time time, PowerManager pm) {
    return new DayBoundaryTimer(time, pm);
  }
}
