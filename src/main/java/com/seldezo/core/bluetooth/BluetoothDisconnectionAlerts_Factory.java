/*
 * Supplies BluetoothDisconnectionAlerts objects for Dagger. The factory holds one provider per
 * constructor argument, and get() asks every provider for a value and hands all eight, in
 * constructor order, to newInstance, which calls the constructor directly. create() is the static
 * entry point that builds the factory from the same providers, and newInstance can also be called
 * with ready-made values without any provider.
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

public final class BluetoothDisconnectionAlerts_Factory implements Factory<BluetoothDisconnectionAlerts> {
  private final Provider<Context> contextProvider;

  private final Provider<Config> configProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Typed as a BluetoothDisconnectionTracker provider despite its name; its value becomes the
   * seventh constructor argument.
   */
  private final Provider<BluetoothDisconnectionTracker> bluetoothDisconnectionAnalyticEventsProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * Only stores the providers, so no dependency is resolved until get() runs.
   */
  public BluetoothDisconnectionAlerts_Factory(Provider<Context> contextProvider,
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
    // Providers are queried left to right on each call and a new BluetoothDisconnectionAlerts is
    // returned every time; if the constructor's parameters change, this call, create and
    // newInstance must change with them.
    return newInstance(contextProvider.get(), configProvider.get(), alerterProvider.get(), pttButtonsProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), bluetoothDisconnectionAnalyticEventsProvider.get(), networkEnvironmentProvider.get());
  }

  public static BluetoothDisconnectionAlerts_Factory create(Provider<Context> contextProvider,
      Provider<Config> configProvider, Provider<Alerter> alerterProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<UiManager> uiManagerProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<BluetoothDisconnectionTracker> bluetoothDisconnectionAnalyticEventsProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new BluetoothDisconnectionAlerts_Factory(contextProvider, configProvider, alerterProvider, pttButtonsProvider, uiManagerProvider, languageManagerProvider, bluetoothDisconnectionAnalyticEventsProvider, networkEnvironmentProvider);
  }

  /**
   * Builds the object from values that are already resolved, with no provider involved; get()
   * delegates here.
   */
  public static BluetoothDisconnectionAlerts newInstance(Context context, Config config,
      Alerter alerter, PttButtons pttButtons, UiManager uiManager,
      LanguageManager languageManager, BluetoothDisconnectionTracker bluetoothDisconnectionAnalyticEvents,
      NetworkCoreEnvironment networkEnvironment) {
    return new BluetoothDisconnectionAlerts(context, config, alerter, pttButtons, uiManager, languageManager, bluetoothDisconnectionAnalyticEvents, networkEnvironment);
  }
}
