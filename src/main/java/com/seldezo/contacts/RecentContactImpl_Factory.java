/*
 * Dagger factory that builds a RecentContactStore from five dependencies on each get(). Recents,
 * UiManager, PttBus and the main CoroutineDispatcher are resolved at once. MessageManager is
 * passed as its Provider, which lets the store fetch it later, and no Lazy wrapping is used.
 */
package com.seldezo.contacts;

import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RecentContactImpl_Factory implements Factory<RecentContactStore> {
  private final Provider<Recents> recentsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public RecentContactImpl_Factory(Provider<Recents> recentsProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.recentsProvider = recentsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public RecentContactStore get() {
    // The argument order must match RecentContactStore's constructor. messageManagerProvider is
    // passed through without calling get(), so no MessageManager is created here.
    return newInstance(recentsProvider.get(), uiManagerProvider.get(), pttBusProvider.get(), messageManagerProvider, mainDispatcherProvider.get());
  }

  public static RecentContactImpl_Factory create(Provider<Recents> recentsProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new RecentContactImpl_Factory(recentsProvider, uiManagerProvider, pttBusProvider, messageManagerProvider, mainDispatcherProvider);
  }

  /**
   * Four of the parameters named as providers are resolved objects; only messageManagerProvider is
   * an actual Provider.
   */
  public static RecentContactStore newInstance(Recents recentsProvider,
      UiManager uiManagerProvider, PttBus pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      CoroutineDispatcher mainDispatcherProvider) {
    return new RecentContactStore(recentsProvider, uiManagerProvider, pttBusProvider, messageManagerProvider, mainDispatcherProvider);
  }
}
