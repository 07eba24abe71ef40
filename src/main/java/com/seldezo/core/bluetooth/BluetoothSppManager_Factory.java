/*
 * Dagger factory that builds BluetoothSppManager from six providers. get resolves the first five
 * providers at call time and wraps the Diagnostics provider in DoubleCheck.lazy. Diagnostics is
 * therefore not obtained until the manager first reads its Lazy, and that Lazy then keeps
 * returning the same instance. create builds the factory itself, while newInstance calls the
 * constructor directly with values the caller has already resolved.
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

public final class BluetoothSppManager_Factory implements Factory<BluetoothSppManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<BluetoothLeClientInterface> bluetoothLeClientProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider;

  /**
   * Never resolved in this class; get hands it to DoubleCheck.lazy instead.
   */
  private final Provider<Diagnostics> diagnosticsProvider;

  public BluetoothSppManager_Factory(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.bluetoothLeClientProvider = bluetoothLeClientProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.blackListInricoB01UseCaseProvider = blackListInricoB01UseCaseProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public BluetoothSppManager get() {
    // Each call resolves the providers again and constructs a new manager, so any sharing of one
    // manager must come from scoping outside this factory.
    return newInstance(loggerProvider.get(), bluetoothLeClientProvider.get(), languageManagerProvider.get(), pttButtonsProvider.get(), blackListInricoB01UseCaseProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static BluetoothSppManager_Factory create(Provider<Logger> loggerProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PttButtons> pttButtonsProvider,
      Provider<BlackListInricoB01UseCase> blackListInricoB01UseCaseProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new BluetoothSppManager_Factory(loggerProvider, bluetoothLeClientProvider, languageManagerProvider, pttButtonsProvider, blackListInricoB01UseCaseProvider, diagnosticsProvider);
  }

  public static BluetoothSppManager newInstance(Logger logger,
      BluetoothLeClientInterface bluetoothLeClient, LanguageManager languageManager,
      PttButtons pttButtons, BlackListInricoB01UseCase blackListInricoB01UseCase,
      Lazy<Diagnostics> diagnostics) {
    // The caller supplies the Lazy itself, so no DoubleCheck wrapping happens on this path.
    return new BluetoothSppManager(logger, bluetoothLeClient, languageManager, pttButtons, blackListInricoB01UseCase, diagnostics);
  }
}
