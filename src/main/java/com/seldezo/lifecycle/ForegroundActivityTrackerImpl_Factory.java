/*
 * Builds a ForegroundActivityTrackerImpl for Dagger and gives it Diagnostics only as a Lazy
 * handle, so the diagnostics object is not resolved while the tracker is being constructed.
 */
package com.seldezo.lifecycle;

import com.seldezo.core.Diagnostics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundActivityTrackerImpl_Factory implements Factory<ForegroundActivityTrackerImpl> {
  private final Provider<Diagnostics> diagnosticsProvider;

  public ForegroundActivityTrackerImpl_Factory(Provider<Diagnostics> diagnosticsProvider) {
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public ForegroundActivityTrackerImpl get() {
    // Each get() makes a new DoubleCheck, so each tracker has its own Lazy: it calls the provider
    // on its first get() and reuses that result afterwards.
    return newInstance(DoubleCheck.lazy(diagnosticsProvider));
  }

  public static ForegroundActivityTrackerImpl_Factory create(
      Provider<Diagnostics> diagnosticsProvider) {
    return new ForegroundActivityTrackerImpl_Factory(diagnosticsProvider);
  }

  public static ForegroundActivityTrackerImpl newInstance(
      Lazy<Diagnostics> diagnosticsProvider) {
    return new ForegroundActivityTrackerImpl(diagnosticsProvider);
  }
}
