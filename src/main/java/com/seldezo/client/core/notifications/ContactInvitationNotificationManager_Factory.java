/*
 * Supplies PendingNotificationManager objects, wrapping the PttBus provider in DoubleCheck.lazy so
 * the bus is looked up only when the manager first asks for it and the same instance is returned
 * afterwards.
 */
package com.seldezo.client.core.notifications;

import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactInvitationNotificationManager_Factory implements Factory<PendingNotificationManager> {
  private final Provider<PttBus> pttBusProvider;

  public ContactInvitationNotificationManager_Factory(Provider<PttBus> pttBusProvider) {
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public PendingNotificationManager get() {
    return newInstance(DoubleCheck.lazy(pttBusProvider));
  }

  public static ContactInvitationNotificationManager_Factory create(
      Provider<PttBus> pttBusProvider) {
    return new ContactInvitationNotificationManager_Factory(pttBusProvider);
  }

  /**
   * Builds a manager directly from an existing lazy bus, without a provider.
   */
  public static PendingNotificationManager newInstance(Lazy<PttBus> pttBus) {
    return new PendingNotificationManager(pttBus);
  }
}
