/*
 * Builds HistoryPager objects for dependency injection from a HistoryQueryProvider, a History, a
 * ContactSelector and a PttBus. get() resolves three of these at once but hands the History over
 * as a Lazy, so the pager decides when, if ever, the History is created. create and newInstance
 * are the static entry points with and without providers.
 */
package com.seldezo.history;

import com.seldezo.client.history.HistoryQueryProvider;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHistoryUseCase_Factory implements Factory<HistoryPager> {
  private final Provider<HistoryQueryProvider> historyLoaderProvider;

  private final Provider<History> historyListProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttBus> pttBusProvider;

  public GetHistoryUseCase_Factory(Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<History> historyListProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider) {
    this.historyLoaderProvider = historyLoaderProvider;
    this.historyListProvider = historyListProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public HistoryPager get() {
    // DoubleCheck.lazy memoizes: the first Lazy.get() call resolves historyListProvider, and later
    // calls return that same History. Each get() here makes a fresh Lazy, so two pagers do not
    // share its cache.
    return newInstance(historyLoaderProvider.get(), DoubleCheck.lazy(historyListProvider), contactSelectorProvider.get(), pttBusProvider.get());
  }

  public static GetHistoryUseCase_Factory create(
      Provider<HistoryQueryProvider> historyLoaderProvider,
      Provider<History> historyListProvider, Provider<ContactSelector> contactSelectorProvider,
      Provider<PttBus> pttBusProvider) {
    return new GetHistoryUseCase_Factory(historyLoaderProvider, historyListProvider, contactSelectorProvider, pttBusProvider);
  }

  public static HistoryPager newInstance(HistoryQueryProvider historyLoader,
      Lazy<History> historyList, ContactSelector contactSelector, PttBus pttBus) {
    return new HistoryPager(historyLoader, historyList, contactSelector, pttBus);
  }
}
