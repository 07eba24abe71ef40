/*
 * Dagger factory producing a new HistoryItemRecorder on each get from an active-account use case,
 * History and recents. get resolves the account and recents providers but hands the History
 * provider to the recorder unresolved, so History is fetched only when the recorder asks.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedTextMessageProcessor_Factory implements Factory<HistoryItemRecorder> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  public DownloadedTextMessageProcessor_Factory(Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    this.getAccountProvider = getAccountProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryItemRecorder get() {
    // History stays a Provider; only the account and recents are resolved here.
    return newInstance(getAccountProvider.get(), historyProvider, recentsProvider.get());
  }

  public static DownloadedTextMessageProcessor_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider) {
    return new DownloadedTextMessageProcessor_Factory(getAccountProvider, historyProvider, recentsProvider);
  }

  /**
   * Parameter order is account, History provider, recents.
   */
  public static HistoryItemRecorder newInstance(GetActiveAccountUseCase getAccount,
      Provider<History> history, Recents recents) {
    return new HistoryItemRecorder(getAccount, history, recents);
  }
}
