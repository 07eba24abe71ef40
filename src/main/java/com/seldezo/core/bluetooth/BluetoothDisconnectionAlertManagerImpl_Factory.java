/*
 * Dagger factory for BluetoothDisconnectionAlerts that holds eight providers. On each get() it
 * resolves all of them in a fixed order and hands the results to newInstance, which calls the
 * constructor. No instance is kept here, so every get() builds a new alerts object. create and the
 * public constructor are two equivalent ways to build the factory itself.
 */
package com.seldezo.core.bluetooth;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.bluetooth.BluetoothDisconnectionTracker;
import com.seldezo.pttbuttons.PttButtons;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothDisconnectionAlertManagerImpl_Factory implements Factory<BluetoothDisconnectionAlerts> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Supplies the BluetoothDisconnectionTracker that is passed seventh to the constructor.
   */
  private final Provider<BluetoothDisconnectionTracker> bluetoothDisconnectionAnalyticEventsProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  public BluetoothDisconnectionAlertManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Alerter> alerterProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<BluetoothDisconnectionTracker> bluetoothDisconnectionAnalyticEventsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.alerterProvider = alerterProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.bluetoothDisconnectionAnalyticEventsProvider = bluetoothDisconnectionAnalyticEventsProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
  }

  @Override
  public BluetoothDisconnectionAlerts get() {
    // All eight providers are resolved before the constructor runs, so a failure in any one of
    // them aborts the whole get(). The argument order mirrors newInstance's parameters. Because
    // every parameter type differs, a mismatched order fails to compile rather than silently
    // swapping dependencies.
    return newInstance(contextProvider.get(), configProvider.get(), alerterProvider.get(), pttButtonsProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), bluetoothDisconnectionAnalyticEventsProvider.get(), networkEnvironmentProvider.get());
  }

  /**
   * Static builder that matches the constructor position by position. Its seventh parameter,
   * bluetoothDisconnectionTrackerProvider, ends up in the field
   * bluetoothDisconnectionAnalyticEventsProvider.
   */
  public static BluetoothDisconnectionAlertManagerImpl_Factory create(
      Provider<Context> contextProvider, Provider<Config> configProvider,
      Provider<Alerter> alerterProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<BluetoothDisconnectionTracker> bluetoothDisconnectionTrackerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new BluetoothDisconnectionAlertManagerImpl_Factory(contextProvider, configProvider, alerterProvider, pttButtonsProvider, uiManagerProvider, languageManagerProvider, bluetoothDisconnectionTrackerProvider, networkEnvironmentProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the alerts object directly, with no
   * provider lookups. The parameter order is the same as the constructor's.
   */
  public static BluetoothDisconnectionAlerts newInstance(Context context, Config config,
      Alerter alerter, PttButtons pttButtons, UiManager uiManager,
      LanguageManager languageManager,
      BluetoothDisconnectionTracker bluetoothDisconnectionTracker,
      NetworkCoreEnvironment networkEnvironment) {
    return new BluetoothDisconnectionAlerts(context, config, alerter, pttButtons, uiManager, languageManager, bluetoothDisconnectionTracker, networkEnvironment);
  }
}
