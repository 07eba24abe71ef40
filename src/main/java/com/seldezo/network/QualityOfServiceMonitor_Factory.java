/*
 * Dagger factory for QualityOfServiceMonitor. Each get() builds a new monitor and wraps both
 * providers with DoubleCheck.lazy, so the bus and diagnostics are not fetched until the monitor
 * first uses them, and each Lazy then returns the same instance on later calls. The static
 * create() and newInstance() helpers perform the same steps.
 */
package com.seldezo.network;

import com.seldezo.core.Diagnostics;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualityOfServiceMonitor_Factory implements Factory<QualityOfServiceMonitor> {
  private final Provider<PttBus> arg0Provider;

  private final Provider<Diagnostics> arg1Provider;

  public QualityOfServiceMonitor_Factory(Provider<PttBus> arg0Provider,
      Provider<Diagnostics> arg1Provider) {
    this.arg0Provider = arg0Provider;
    this.arg1Provider = arg1Provider;
  }

  @Override
  public QualityOfServiceMonitor get() {
    return newInstance(DoubleCheck.lazy(arg0Provider), DoubleCheck.lazy(arg1Provider));
  }

  public static QualityOfServiceMonitor_Factory create(Provider<PttBus> arg0Provider,
      Provider<Diagnostics> arg1Provider) {
    return new QualityOfServiceMonitor_Factory(arg0Provider, arg1Provider);
  }

  public static QualityOfServiceMonitor newInstance(Lazy<PttBus> arg0, Lazy<Diagnostics> arg1) {
    return new QualityOfServiceMonitor(arg0, arg1);
  }
}
