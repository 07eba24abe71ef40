/*
 * Builds a new TrialStateResolver whenever get is called, resolving its one Time dependency from
 * the stored provider at that point.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeldezoWorkTabStateMachine_Factory implements Factory<TrialStateResolver> {
  private final Provider<Time> timeProvider;

  public SeldezoWorkTabStateMachine_Factory(Provider<Time> timeProvider) {
    this.timeProvider = timeProvider;
  }

  @Override
  public TrialStateResolver get() {
    return newInstance(timeProvider.get());
  }

  public static SeldezoWorkTabStateMachine_Factory create(Provider<Time> timeProvider) {
    return new SeldezoWorkTabStateMachine_Factory(timeProvider);
  }

  public static TrialStateResolver newInstance(Time time) {
    // Static entry point for building a resolver directly from a Time value.
    return new TrialStateResolver(time);
  }
}
