/*
 * Assembles a HistoryPager from a HistoryQueryProvider, the History list, a ContactSelector and
 * the PttBus. Three dependencies are resolved on every get(). History is wrapped in a Lazy, so the
 * pager is created without History, obtains it on first use and reuses that same object
 * afterwards.
 */
package com.seldezo.history;

import com.seldezo.client.history.HistoryQueryProvider;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPager_Factory implements Factory<HistoryPager> {
  private final Provider<HistoryQueryProvider> historyLoaderProvider;

  private final Provider<History> historyListProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttBus> pttBusProvider;

  public HistoryPager_Factory(Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<History> historyListProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider) {
    this.historyLoaderProvider = historyLoaderProvider;
    this.historyListProvider = historyListProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public HistoryPager get() {
    // Resolution runs loader, then the Lazy wrapping (which resolves nothing), then selector, then
    // bus; History's provider is not touched until the pager calls get() on its Lazy.
    return newInstance(historyLoaderProvider.get(), DoubleCheck.lazy(historyListProvider), contactSelectorProvider.get(), pttBusProvider.get());
  }

  public static HistoryPager_Factory create(
      Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<History> historyListProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider) {
    return new HistoryPager_Factory(historyLoaderProvider, historyListProvider, contactSelectorProvider, pttBusProvider);
  }

  /**
   * The historyListProvider parameter has type Lazy<History>, so direct callers must pass a Lazy,
   * not a Provider.
   */
  public static HistoryPager newInstance(HistoryQueryProvider historyLoader,
      Lazy<History> historyListProvider, ContactSelector contactSelector, PttBus pttBus) {
    return new HistoryPager(historyLoader, historyListProvider, contactSelector, pttBus);
  }
}
