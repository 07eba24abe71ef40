/*
 * Builds NotificationIntents objects. get() resolves the Context eagerly and wraps the other three
 * providers in DoubleCheck.lazy, so MessageNotificationManager, UiManager and PttBus are first
 * obtained only when the new object calls get() on its Lazy. After that, each Lazy returns the
 * same value on every later call.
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

public final class MessageNotificationHelper_Factory implements Factory<NotificationIntents> {
  private final Provider<Context> appContextProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  public MessageNotificationHelper_Factory(Provider<Context> appContextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    this.appContextProvider = appContextProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
  }

  /**
   * Each call creates a new NotificationIntents with fresh Lazy wrappers, so two calls share no
   * cached dependency values through this factory.
   */
  @Override
  public NotificationIntents get() {
    return newInstance(appContextProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static MessageNotificationHelper_Factory create(Provider<Context> appContextProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider) {
    return new MessageNotificationHelper_Factory(appContextProvider, messageNotificationManagerProvider, uiManagerProvider, pttBusProvider);
  }

  /**
   * Passes its arguments by position to the NotificationIntents constructor; a caller that passes
   * its own Lazy instances decides when each dependency is resolved.
   */
  public static NotificationIntents newInstance(Context appContext,
      Lazy<MessageNotificationManager> messageNotificationManagerLazy,
      Lazy<UiManager> uiManagerLazy, Lazy<PttBus> pttBusLazy) {
    return new NotificationIntents(appContext, messageNotificationManagerLazy, uiManagerLazy, pttBusLazy);
  }
}
