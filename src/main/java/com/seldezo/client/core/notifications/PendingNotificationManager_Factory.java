/*
 * Supplies PendingNotificationManager objects for Dagger, wrapping the PttBus provider in
 * DoubleCheck.lazy so the bus is resolved only on first use and then reused by that manager.
 */
package com.seldezo.client.core.notifications;

import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PendingNotificationManager_Factory implements Factory<PendingNotificationManager> {
  private final Provider<PttBus> pttBusProvider;

  public PendingNotificationManager_Factory(Provider<PttBus> pttBusProvider) {
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public PendingNotificationManager get() {
    return newInstance(DoubleCheck.lazy(pttBusProvider));
  }

  public static PendingNotificationManager_Factory create(Provider<PttBus> pttBusProvider) {
    return new PendingNotificationManager_Factory(pttBusProvider);
  }

  /**
   * Builds a manager directly from an existing lazy bus, without a provider.
   */
  public static PendingNotificationManager newInstance(Lazy<PttBus> pttBus) {
    return new PendingNotificationManager(pttBus);
  }
}
