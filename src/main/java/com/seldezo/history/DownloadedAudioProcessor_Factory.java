/*
 * Dagger factory that builds a new HistoryRecorder on each get from History, active-account,
 * recents and crypto dependencies. get resolves three providers but forwards the History provider
 * itself. History is therefore not fetched when the recorder is built, only when the recorder
 * calls get on it.
 */
package com.seldezo.history;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.recents.Recents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedAudioProcessor_Factory implements Factory<HistoryRecorder> {
  /**
   * Never resolved in this class; passed whole as the first constructor argument.
   */
  private final Provider<History> historyProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Crypto> cryptoProvider;

  public DownloadedAudioProcessor_Factory(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider, Provider<Crypto> cryptoProvider) {
    this.historyProvider = historyProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.recentsProvider = recentsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public HistoryRecorder get() {
    return newInstance(historyProvider, getActiveAccountProvider.get(), recentsProvider.get(), cryptoProvider.get());
  }

  public static DownloadedAudioProcessor_Factory create(Provider<History> historyProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider,
      Provider<Recents> recentsProvider, Provider<Crypto> cryptoProvider) {
    return new DownloadedAudioProcessor_Factory(historyProvider, getActiveAccountProvider, recentsProvider, cryptoProvider);
  }

  /**
   * Takes History as a Provider, unlike the other three parameters, which are resolved instances.
   */
  public static HistoryRecorder newInstance(Provider<History> history,
      GetActiveAccountUseCase getActiveAccount, Recents recents, Crypto crypto) {
    return new HistoryRecorder(history, getActiveAccount, recents, crypto);
  }
}
