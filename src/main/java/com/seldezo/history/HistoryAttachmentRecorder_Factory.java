/*
 * Wires HistoryAttachmentRecorder with three dependencies but treats them differently. The account
 * use case and Recents are resolved once per get() call, while History is passed on as the
 * unresolved provider. The recorder therefore decides when, and how often, History is obtained.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryAttachmentRecorder_Factory implements Factory<HistoryAttachmentRecorder> {
  private final Provider<History> historyProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Recents> recentsProvider;

  public HistoryAttachmentRecorder_Factory(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider) {
    this.historyProvider = historyProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.recentsProvider = recentsProvider;
  }

  @Override
  public HistoryAttachmentRecorder get() {
    // historyProvider goes through without get() because the constructor parameter is
    // Provider<History>; resolving it here would change both the type and the moment History is
    // created.
    return newInstance(historyProvider, getActiveAccountProvider.get(), recentsProvider.get());
  }

  public static HistoryAttachmentRecorder_Factory create(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider) {
    return new HistoryAttachmentRecorder_Factory(historyProvider, getActiveAccountProvider, recentsProvider);
  }

  public static HistoryAttachmentRecorder newInstance(Provider<History> historyProvider,
      GetActiveAccountUseCase getActiveAccount, Recents recents) {
    return new HistoryAttachmentRecorder(historyProvider, getActiveAccount, recents);
  }
}
