/*
 * Produces NotificationIntents. The Context is resolved when get() runs, while
 * MessageNotificationManager, UiManager and PttBus go in as DoubleCheck.lazy wrappers that call
 * their providers on first use and return the cached value afterwards.
 */
package com.seldezo.ui.notifications;

import android.content.Context;

import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationIntents_Factory implements Factory<NotificationIntents> {
  private final Provider<Context> appContextProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  public NotificationIntents_Factory(Provider<Context> appContextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    this.appContextProvider = appContextProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
  }

  /**
   * There is no caching at this level: every call builds a new NotificationIntents, and the lazies
   * of one instance are not shared with another.
   */
  @Override
  public NotificationIntents get() {
    return newInstance(appContextProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static NotificationIntents_Factory create(Provider<Context> appContextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    return new NotificationIntents_Factory(appContextProvider, messageNotificationManagerProvider, uiManagerProvider, pttBusProvider);
  }

  /**
   * Forwards its three Lazy arguments to the NotificationIntents constructor in order and without
   * wrapping, so the caller decides when each one is resolved.
   */
  public static NotificationIntents newInstance(Context appContext,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Lazy<UiManager> uiManagerProvider, Lazy<PttBus> pttBusProvider) {
    return new NotificationIntents(appContext, messageNotificationManagerProvider, uiManagerProvider, pttBusProvider);
  }
}
