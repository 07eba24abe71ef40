/*
 * Dagger factory for BluetoothSppManager. get() resolves a Logger, a BLE client, a
 * LanguageManager, PttButtons and a BlackListInricoB01UseCase from their providers, but wraps the
 * Diagnostics provider in a Lazy instead of resolving it. The manager is built at once through
 * newInstance, while Diagnostics is obtained only when the manager first calls get() on that Lazy.
 * Each get() builds a new manager with its own Lazy.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbuttons.BlackListInricoB01UseCase;
import com.seldezo.pttbuttons.PttButtons;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothSppClientImpl_Factory implements Factory<BluetoothSppManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<BluetoothLeClientInterface> bleClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider;

  /**
   * Never resolved directly here; it is only handed to DoubleCheck.lazy in get().
   */
  private final Provider<Diagnostics> diagnosticsProvider;

  public BluetoothSppClientImpl_Factory(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.bleClientProvider = bleClientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.blackListInricoB01UseCaseProvider = blackListInricoB01UseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public BluetoothSppManager get() {
    // DoubleCheck.lazy returns a Lazy that calls the provider at most once, under double-checked
    // locking, and caches the result. Later get() calls on that Lazy return the same Diagnostics
    // object.
    return newInstance(loggerProvider.get(), bleClientProvider.get(), languageManagerProvider.get(), pttButtonsProvider.get(), blackListInricoB01UseCaseProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static BluetoothSppClientImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bleClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new BluetoothSppClientImpl_Factory(loggerProvider, bleClientProvider, languageManagerProvider, pttButtonsProvider, blackListInricoB01UseCaseProvider, diagnosticsProvider);
  }

  /**
   * Direct path that takes an already-built Lazy<Diagnostics>, so the caller decides how and when
   * Diagnostics is created.
   */
  public static BluetoothSppManager newInstance(Logger logger,
      BluetoothLeClientInterface bleClient, LanguageManager languageManager,
      PttButtons pttButtons, BlackListInricoB01UseCase blackListInricoB01UseCase,
      Lazy<Diagnostics> diagnostics) {
    return new BluetoothSppManager(logger, bleClient, languageManager, pttButtons, blackListInricoB01UseCase, diagnostics);
  }
}
