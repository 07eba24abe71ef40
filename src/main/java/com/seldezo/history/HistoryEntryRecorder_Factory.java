/*
 * Creates HistoryEntryRecorder objects, resolving GetActiveAccountUseCase and Recents at get()
 * time while forwarding History as a Provider, so the recorder itself controls when History is
 * fetched.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryEntryRecorder_Factory implements Factory<HistoryEntryRecorder> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  public HistoryEntryRecorder_Factory(Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    this.getAccountProvider = getAccountProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryEntryRecorder get() {
    // Argument order follows the constructor: the account use case first, then the History
    // provider untouched, then the resolved Recents; in the attachment recorder factory, by
    // contrast, History comes first.
    return newInstance(getAccountProvider.get(), historyProvider, recentsProvider.get());
  }

  public static HistoryEntryRecorder_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider) {
    return new HistoryEntryRecorder_Factory(getAccountProvider, historyProvider, recentsProvider);
  }

  /**
   * Exposed for direct construction; a Provider<History> must still be supplied even when building
   * outside the graph.
   */
  public static HistoryEntryRecorder newInstance(GetActiveAccountUseCase getAccount,
      Provider<History> historyProvider, Recents recents) {
    return new HistoryEntryRecorder(getAccount, historyProvider, recents);
  }
}
