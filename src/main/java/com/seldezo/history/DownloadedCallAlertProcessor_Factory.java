/*
 * Dagger factory that builds a new HistoryEntryRecorder on each get from an active-account use
 * case, History and recents. The account and recents providers are resolved during get. The
 * History provider is passed through unresolved, leaving the recorder to obtain History when it
 * needs it.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedCallAlertProcessor_Factory implements Factory<HistoryEntryRecorder> {
  private final Provider<GetActiveAccountUseCase> getAccountProvider;

  private final Provider<History> historyProvider;

  private final Provider<Recents> recentsProvider;

  public DownloadedCallAlertProcessor_Factory(Provider<GetActiveAccountUseCase> getAccountProvider,
      Provider<History> historyProvider, Provider<Recents> recentsProvider) {
    this.getAccountProvider = getAccountProvider;
    this.historyProvider = historyProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryEntryRecorder get() {
    // Argument order is account, History provider, recents, matching the HistoryEntryRecorder
    // constructor.
    return newInstance(getAccountProvider.get(), historyProvider, recentsProvider.get());
  }

  public static DownloadedCallAlertProcessor_Factory create(
      Provider<GetActiveAccountUseCase> getAccountProvider, Provider<History> historyProvider,
      Provider<Recents> recentsProvider) {
    return new DownloadedCallAlertProcessor_Factory(getAccountProvider, historyProvider, recentsProvider);
  }

  /**
   * Static path for callers that already hold a resolved account and recents.
   */
  public static HistoryEntryRecorder newInstance(GetActiveAccountUseCase getAccount,
      Provider<History> history, Recents recents) {
    return new HistoryEntryRecorder(getAccount, history, recents);
  }
}
