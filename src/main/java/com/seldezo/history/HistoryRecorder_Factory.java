/*
 * Produces HistoryRecorder instances from History, GetActiveAccountUseCase, Recents and Crypto.
 * The account use case, Recents and Crypto are resolved on each get() call and handed over as
 * objects. History is forwarded as its Provider, which leaves the recorder to fetch it when
 * needed.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryRecorder_Factory implements Factory<HistoryRecorder> {
  private final Provider<History> historyProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Crypto> cryptoProvider;

  public HistoryRecorder_Factory(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider, Provider<Crypto> cryptoProvider) {
    this.historyProvider = historyProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.recentsProvider = recentsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public HistoryRecorder get() {
    // Four arguments, three of them resolved: a failure while getting the account use case,
    // Recents or Crypto stops construction, while a problem obtaining History can only appear
    // later, inside the recorder.
    return newInstance(historyProvider, getActiveAccountProvider.get(), recentsProvider.get(), cryptoProvider.get());
  }

  public static HistoryRecorder_Factory create(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider, Provider<Crypto> cryptoProvider) {
    return new HistoryRecorder_Factory(historyProvider, getActiveAccountProvider, recentsProvider, cryptoProvider);
  }

  public static HistoryRecorder newInstance(Provider<History> historyProvider,
      GetActiveAccountUseCase getActiveAccount, Recents recents, Crypto crypto) {
    return new HistoryRecorder(historyProvider, getActiveAccount, recents, crypto);
  }
}
