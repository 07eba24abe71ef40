/*
 * Dagger factory that builds a new HistoryAttachmentRecorder on each get from History,
 * active-account and recents dependencies. get resolves the account and recents providers but
 * forwards the History provider unresolved, so the recorder obtains History later rather than
 * during construction.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedImageProcessor_Factory implements Factory<HistoryAttachmentRecorder> {
  private final Provider<History> historyProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Recents> recentsProvider;

  public DownloadedImageProcessor_Factory(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider) {
    this.historyProvider = historyProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryAttachmentRecorder get() {
    // Here History comes first, before the account and recents, matching the
    // HistoryAttachmentRecorder constructor.
    return newInstance(historyProvider, getActiveAccountProvider.get(), recentsProvider.get());
  }

  public static DownloadedImageProcessor_Factory create(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider) {
    return new DownloadedImageProcessor_Factory(historyProvider, getActiveAccountProvider, recentsProvider);
  }

  /**
   * Static path for callers that already hold a resolved account and recents.
   */
  public static HistoryAttachmentRecorder newInstance(Provider<History> history,
      GetActiveAccountUseCase getActiveAccount, Recents recents) {
    return new HistoryAttachmentRecorder(history, getActiveAccount, recents);
  }
}
