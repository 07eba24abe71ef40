/*
 * Builds DispatchHistoryRecorder instances. get() resolves the active-account use case and crypto,
 * but passes the History provider through unresolved, so the recorder decides when, and how often,
 * to obtain a History.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.History;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchHistoryRecorder_Factory implements Factory<DispatchHistoryRecorder> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<History> getHistoryProvider;

  private final Provider<Crypto> cryptoProvider;

  public DispatchHistoryRecorder_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<History> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.getHistoryProvider = getHistoryProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public DispatchHistoryRecorder get() {
    // getHistoryProvider is passed as the Provider itself rather than a Lazy, so each time the
    // recorder calls get() it goes back to the binding instead of reusing a cached value.
    return newInstance(activeAccountProvider.get(), getHistoryProvider, cryptoProvider.get());
  }

  public static DispatchHistoryRecorder_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<History> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    return new DispatchHistoryRecorder_Factory(activeAccountProvider, getHistoryProvider, cryptoProvider);
  }

  /**
   * Callers that skip get() must supply a ready use case and crypto object but a Provider for
   * History, in the constructor's order.
   */
  public static DispatchHistoryRecorder newInstance(GetActiveAccountUseCase activeAccount,
      Provider<History> getHistory, Crypto crypto) {
    return new DispatchHistoryRecorder(activeAccount, getHistory, crypto);
  }
}
