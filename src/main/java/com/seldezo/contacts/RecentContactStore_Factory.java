/*
 * Dagger factory for RecentContactStore. It holds five providers. get() resolves Recents,
 * UiManager, PttBus and the CoroutineDispatcher at once, but passes the MessageManager provider
 * itself, so the store decides when to fetch that object. The constructor and create() only store
 * providers, and newInstance builds the store from values already in hand.
 */
package com.seldezo.contacts;

import com.seldezo.core.UiManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RecentContactStore_Factory implements Factory<RecentContactStore> {
  private final Provider<Recents> recentsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public RecentContactStore_Factory(Provider<Recents> recentsProvider,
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
    // The four resolved objects are obtained when the store is created, and a failure in any of
    // them surfaces from this call. MessageManager stays a Provider and is not resolved at this
    // point.
    return newInstance(recentsProvider.get(), uiManagerProvider.get(), pttBusProvider.get(), messageManagerProvider, mainDispatcherProvider.get());
  }

  public static RecentContactStore_Factory create(Provider<Recents> recentsProvider,
      Provider<UiManager> uiManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new RecentContactStore_Factory(recentsProvider, uiManagerProvider, pttBusProvider, messageManagerProvider, mainDispatcherProvider);
  }

  /**
   * Used by get(), and callable on its own when the dependencies are already resolved. Only the
   * MessageManager argument is deferred.
   */
  public static RecentContactStore newInstance(Recents recents, UiManager uiManager, PttBus pttBus,
      Provider<MessageManager> messageManagerProvider, CoroutineDispatcher mainDispatcher) {
    return new RecentContactStore(recents, uiManager, pttBus, messageManagerProvider, mainDispatcher);
  }
}
