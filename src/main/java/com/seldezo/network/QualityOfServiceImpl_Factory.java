/*
 * Builds a QualityOfServiceMonitor for Dagger and hands it both the PttBus and Diagnostics as Lazy
 * handles, so neither is resolved while the monitor is being constructed.
 */
package com.seldezo.network;

import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualityOfServiceImpl_Factory implements Factory<QualityOfServiceMonitor> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public QualityOfServiceImpl_Factory(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.pttBusProvider = pttBusProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public QualityOfServiceMonitor get() {
    // Fresh DoubleCheck wrappers are made on each call, so each monitor resolves its PttBus and
    // Diagnostics at most once, on first use. Those cached values are not shared with monitors
    // from other get() calls.
    return newInstance(DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static QualityOfServiceImpl_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new QualityOfServiceImpl_Factory(pttBusProvider, diagnosticsProvider);
  }

  public static QualityOfServiceMonitor newInstance(Lazy<PttBus> pttBusProvider,
      Lazy<Diagnostics> diagnosticsProvider) {
    return new QualityOfServiceMonitor(pttBusProvider, diagnosticsProvider);
  }
}
