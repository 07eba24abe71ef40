/*
 * Supplies BluetoothDiscoveryReceiver instances to Dagger. It bundles four Bluetooth use cases
 * (device discovered, connection completion, discovery finished, pairing failed) with the Config
 * and a background CoroutineScope. The constructor and create only store the six providers. Every
 * get() reads all six in declaration order and passes the values to newInstance, which hands them
 * to the receiver constructor in the same order.
 */
package com.seldezo.platform;

import com.seldezo.config.Config;
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCase;
import com.seldezo.core.bluetooth.OnBluetoothDeviceDiscoveredUseCase;
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCase;
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BluetoothDiscoveryReceiver_Factory implements Factory<BluetoothDiscoveryReceiver> {
  /**
   * Each of the four use-case providers is read once per get(), and the receiver gets whatever
   * object that provider returns.
   */
  private final Provider<OnBluetoothDeviceDiscoveredUseCase> onBluetoothDeviceDiscoveredProvider;

  private final Provider<CompleteBluetoothConnectionUseCase> completeBluetoothConnectionProvider;

  private final Provider<OnBluetoothDiscoveryFinishedUseCase> onBluetoothDiscoveryFinishedProvider;

  private final Provider<OnBluetoothPairingFailedUseCase> onBluetoothPairingFailedProvider;

  private final Provider<Config> configProvider;

  /**
   * The background scope is passed straight through; this class never launches anything in it.
   */
  private final Provider<CoroutineScope> backgroundScopeProvider;

  /**
   * Parameter order matches the fields and create; keep all three in step when adding a
   * dependency.
   */
  public BluetoothDiscoveryReceiver_Factory(
      Provider<OnBluetoothDeviceDiscoveredUseCase> onBluetoothDeviceDiscoveredProvider,
      Provider<CompleteBluetoothConnectionUseCase> completeBluetoothConnectionProvider,
      Provider<OnBluetoothDiscoveryFinishedUseCase> onBluetoothDiscoveryFinishedProvider,
      Provider<OnBluetoothPairingFailedUseCase> onBluetoothPairingFailedProvider,
      Provider<Config> configProvider, Provider<CoroutineScope> backgroundScopeProvider) {
    this.onBluetoothDeviceDiscoveredProvider = onBluetoothDeviceDiscoveredProvider;
    this.completeBluetoothConnectionProvider = completeBluetoothConnectionProvider;
    this.onBluetoothDiscoveryFinishedProvider = onBluetoothDiscoveryFinishedProvider;
    this.onBluetoothPairingFailedProvider = onBluetoothPairingFailedProvider;
    this.configProvider = configProvider;
    this.backgroundScopeProvider = backgroundScopeProvider;
  }

  @Override
  public BluetoothDiscoveryReceiver get() {
    // Nothing is cached, so each call yields a new receiver built from freshly read provider
    // values.
    return newInstance(onBluetoothDeviceDiscoveredProvider.get(), completeBluetoothConnectionProvider.get(), onBluetoothDiscoveryFinishedProvider.get(), onBluetoothPairingFailedProvider.get(), configProvider.get(), backgroundScopeProvider.get());
  }

  /**
   * Takes the same six providers in the same order as the constructor and does not read any of
   * them.
   */
  public static BluetoothDiscoveryReceiver_Factory create(
      Provider<OnBluetoothDeviceDiscoveredUseCase> onBluetoothDeviceDiscoveredProvider,
      Provider<CompleteBluetoothConnectionUseCase> completeBluetoothConnectionProvider,
      Provider<OnBluetoothDiscoveryFinishedUseCase> onBluetoothDiscoveryFinishedProvider,
      Provider<OnBluetoothPairingFailedUseCase> onBluetoothPairingFailedProvider,
      Provider<Config> configProvider, Provider<CoroutineScope> backgroundScopeProvider) {
    return new BluetoothDiscoveryReceiver_Factory(onBluetoothDeviceDiscoveredProvider, completeBluetoothConnectionProvider, onBluetoothDiscoveryFinishedProvider, onBluetoothPairingFailedProvider, configProvider, backgroundScopeProvider);
  }

  /**
   * Builds the receiver from values already in hand, skipping the providers.
   */
  public static BluetoothDiscoveryReceiver newInstance(
      OnBluetoothDeviceDiscoveredUseCase onBluetoothDeviceDiscovered,
      CompleteBluetoothConnectionUseCase completeBluetoothConnection,
      OnBluetoothDiscoveryFinishedUseCase onBluetoothDiscoveryFinished,
      OnBluetoothPairingFailedUseCase onBluetoothPairingFailed, Config config,
      CoroutineScope backgroundScope) {
    return new BluetoothDiscoveryReceiver(onBluetoothDeviceDiscovered, completeBluetoothConnection, onBluetoothDiscoveryFinished, onBluetoothPairingFailed, config, backgroundScope);
  }
}
