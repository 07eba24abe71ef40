/*
 * Supplies HistoryItemRecorder with the same dependency shape as the entry recorder:
 * GetActiveAccountUseCase and Recents are fetched eagerly on each get(), and History stays behind
 * a Provider.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryItemRecorder_Factory implements Factory<HistoryItemRecorder> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  public HistoryItemRecorder_Factory(Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    this.getAccountProvider = getAccountProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryItemRecorder get() {
    // Only two of the three providers are invoked here; History is resolved later by the recorder,
    // whenever it calls get() on the provider it was handed.
    return newInstance(getAccountProvider.get(), historyProvider, recentsProvider.get());
  }

  public static HistoryItemRecorder_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider) {
    return new HistoryItemRecorder_Factory(getAccountProvider, historyProvider, recentsProvider);
  }

  /**
   * Static entry point that get() delegates to; it lets code outside the graph pass concrete
   * collaborators and its own History provider.
   */
  public static HistoryItemRecorder newInstance(GetActiveAccountUseCase getAccount,
      Provider<History> historyProvider, Recents recents) {
    return new HistoryItemRecorder(getAccount, historyProvider, recents);
  }
}
