/*
 * Dagger factory that produces ForegroundActivityTrackerImpl instances. It wraps the Diagnostics
 * provider in a Lazy, so diagnostics are resolved only when the tracker first asks for them.
 */
package com.seldezo.lifecycle;

import com.seldezo.core.Diagnostics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalForegroundActivityTracker_Factory implements Factory<ForegroundActivityTrackerImpl> {
  private final Provider<Diagnostics> diagnosticsProvider;

  public GlobalForegroundActivityTracker_Factory(Provider<Diagnostics> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  public static GlobalForegroundActivityTracker_Factory create(Provider<Diagnostics> diagnosticsProvider) {
    return new GlobalForegroundActivityTracker_Factory(diagnosticsProvider);
  }

  public static ForegroundActivityTrackerImpl newInstance(Lazy<Diagnostics> diagnostics) {
    return new ForegroundActivityTrackerImpl(diagnostics);
  }

  @Override
  public ForegroundActivityTrackerImpl get() {
    // The provider is wrapped anew on each call, so trackers built by separate get() calls never
    // share one Lazy or its cached value.
    return newInstance(DoubleCheck.lazy(diagnosticsProvider));
  }
}
