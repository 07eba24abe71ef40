/*
 * Builds a fresh TrialStateResolver on every get call from a Time value resolved at that moment.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrialStateResolver_Factory implements Factory<TrialStateResolver> {
  private final Provider<Time> timeProvider;

  public TrialStateResolver_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public TrialStateResolver get() {
    return newInstance(timeProvider.get());
  }

  public static TrialStateResolver_Factory create(Provider<Time> timeProvider) {
    // Stores the provider without resolving it, so creating the factory has no side effects on
    // Time.
    return new TrialStateResolver_Factory(timeProvider);
  }

  public static TrialStateResolver newInstance(Time time) {
    return new TrialStateResolver(time);
  }
}
