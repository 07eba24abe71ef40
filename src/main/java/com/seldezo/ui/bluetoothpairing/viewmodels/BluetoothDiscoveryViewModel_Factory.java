/*
 * Assembles BluetoothDiscoveryViewModel instances for Dagger from thirteen dependency Providers.
 * The constructor, reached through create(), only stores the Providers, and nothing is resolved
 * until get(). get() pulls one object from each Provider and forwards all thirteen to newInstance,
 * which calls the view model constructor. Callers that already hold resolved dependencies can skip
 * the Providers and call newInstance directly. Each get() builds a new view model; whether the
 * dependencies inside it are shared depends on how each Provider is scoped.
 */
package com.seldezo.ui.bluetoothpairing.viewmodels;

import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCase;
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateUseCase;
import com.seldezo.core.bluetooth.BluetoothLeConnectUseCase;
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCase;
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCase;
import com.seldezo.core.bluetooth.GetBluetoothListUseCase;
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCase;
import com.seldezo.core.bluetooth.GetDeviceIconUseCase;
import com.seldezo.core.bluetooth.PairBluetoothUseCase;
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase;
import com.seldezo.core.bluetooth.UnpairBluetoothUseCase;
import com.seldezo.localization.LanguageManager;
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothDiscoveryViewModel_Factory implements Factory<BluetoothDiscoveryViewModel> {
  /**
   * The Provider fields are final and are set once in the constructor. get() dereferences every
   * one of them, so none may be null by the time get() runs.
   */
  private final Provider<StartBluetoothDiscoveryUseCase> startBluetoothDiscoveryProvider;

  private final Provider<GetBluetoothEnabledUseCase> getBluetoothEnabledProvider;

  private final Provider<PairBluetoothUseCase> pairBluetoothProvider;

  private final Provider<UnpairBluetoothUseCase> unpairBluetoothProvider;

  private final Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider;

  private final Provider<GetDeviceIconUseCase> getDeviceIconProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * This slot is typed as PairingAnalytics rather than a concrete reporter, so any binding for
   * that type fills it.
   */
  private final Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider;

  /**
   * Field names do not always follow their types: this one supplies
   * BluetoothDiscoveryStateUseCase, and the next one supplies BluetoothConnectingMacUseCase.
   */
  private final Provider<BluetoothDiscoveryStateUseCase> isBluetoothDiscoveringProvider;

  private final Provider<BluetoothConnectingMacUseCase> getConnectingMacProvider;

  private final Provider<GetConnectedDevicesUseCase> getConnectedDevicesProvider;

  private final Provider<GetBluetoothListUseCase> getBluetoothListProvider;

  private final Provider<BluetoothLeConnectUseCase> bluetoothLeConnectProvider;

  /**
   * Each Provider type here is distinct, so passing them in the wrong order fails to compile
   * instead of silently swapping two dependencies.
   */
  public BluetoothDiscoveryViewModel_Factory(
      Provider<StartBluetoothDiscoveryUseCase> startBluetoothDiscoveryProvider,
      Provider<GetBluetoothEnabledUseCase> getBluetoothEnabledProvider,
      Provider<PairBluetoothUseCase> pairBluetoothProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider,
      Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider,
      Provider<GetDeviceIconUseCase> getDeviceIconProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<BluetoothDiscoveryStateUseCase> isBluetoothDiscoveringProvider,
      Provider<BluetoothConnectingMacUseCase> getConnectingMacProvider,
      Provider<GetConnectedDevicesUseCase> getConnectedDevicesProvider,
      Provider<GetBluetoothListUseCase> getBluetoothListProvider,
      Provider<BluetoothLeConnectUseCase> bluetoothLeConnectProvider) {
    // These assignments only store references and call no Provider.get(). Building the factory is
    // therefore cheap and cannot fail because a dependency fails to construct.
    this.startBluetoothDiscoveryProvider = startBluetoothDiscoveryProvider;
    this.getBluetoothEnabledProvider = getBluetoothEnabledProvider;
    this.pairBluetoothProvider = pairBluetoothProvider;
    this.unpairBluetoothProvider = unpairBluetoothProvider;
    this.cancelBluetoothDiscoveryProvider = cancelBluetoothDiscoveryProvider;
    this.getDeviceIconProvider = getDeviceIconProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.bluetoothPairingAnalyticEventsProvider = bluetoothPairingAnalyticEventsProvider;
    this.isBluetoothDiscoveringProvider = isBluetoothDiscoveringProvider;
    this.getConnectingMacProvider = getConnectingMacProvider;
    this.getConnectedDevicesProvider = getConnectedDevicesProvider;
    this.getBluetoothListProvider = getBluetoothListProvider;
    this.bluetoothLeConnectProvider = bluetoothLeConnectProvider;
  }

  @Override
  public BluetoothDiscoveryViewModel get() {
    // The Providers are resolved left to right in constructor order, once each per call. If a
    // Provider throws, construction stops before the view model exists.
    return newInstance(startBluetoothDiscoveryProvider.get(), getBluetoothEnabledProvider.get(), pairBluetoothProvider.get(), unpairBluetoothProvider.get(), cancelBluetoothDiscoveryProvider.get(), getDeviceIconProvider.get(), languageManagerProvider.get(), bluetoothPairingAnalyticEventsProvider.get(), isBluetoothDiscoveringProvider.get(), getConnectingMacProvider.get(), getConnectedDevicesProvider.get(), getBluetoothListProvider.get(), bluetoothLeConnectProvider.get());
  }

  /**
   * Equivalent to calling the constructor, with no checks or caching added, so two calls give two
   * independent factories over the same Providers.
   */
  public static BluetoothDiscoveryViewModel_Factory create(
      Provider<StartBluetoothDiscoveryUseCase> startBluetoothDiscoveryProvider,
      Provider<GetBluetoothEnabledUseCase> getBluetoothEnabledProvider,
      Provider<PairBluetoothUseCase> pairBluetoothProvider,
      Provider<UnpairBluetoothUseCase> unpairBluetoothProvider,
      Provider<CancelBluetoothDiscoveryUseCase> cancelBluetoothDiscoveryProvider,
      Provider<GetDeviceIconUseCase> getDeviceIconProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<BluetoothDiscoveryStateUseCase> isBluetoothDiscoveringProvider,
      Provider<BluetoothConnectingMacUseCase> getConnectingMacProvider,
      Provider<GetConnectedDevicesUseCase> getConnectedDevicesProvider,
      Provider<GetBluetoothListUseCase> getBluetoothListProvider,
      Provider<BluetoothLeConnectUseCase> bluetoothLeConnectProvider) {
    return new BluetoothDiscoveryViewModel_Factory(startBluetoothDiscoveryProvider, getBluetoothEnabledProvider, pairBluetoothProvider, unpairBluetoothProvider, cancelBluetoothDiscoveryProvider, getDeviceIconProvider, languageManagerProvider, bluetoothPairingAnalyticEventsProvider, isBluetoothDiscoveringProvider, getConnectingMacProvider, getConnectedDevicesProvider, getBluetoothListProvider, bluetoothLeConnectProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it bypasses every Provider. The argument
   * order matches the view model constructor's positional order, from the discovery starter
   * through to the LE connect use case.
   */
  public static BluetoothDiscoveryViewModel newInstance(
      StartBluetoothDiscoveryUseCase startBluetoothDiscovery,
      GetBluetoothEnabledUseCase getBluetoothEnabled, PairBluetoothUseCase pairBluetooth,
      UnpairBluetoothUseCase unpairBluetooth,
      CancelBluetoothDiscoveryUseCase cancelBluetoothDiscovery,
      GetDeviceIconUseCase getDeviceIcon, LanguageManager languageManager,
      PairingAnalytics bluetoothPairingAnalyticEvents,
      BluetoothDiscoveryStateUseCase isBluetoothDiscovering,
      BluetoothConnectingMacUseCase getConnectingMac,
      GetConnectedDevicesUseCase getConnectedDevices,
      GetBluetoothListUseCase getBluetoothList,
      BluetoothLeConnectUseCase bluetoothLeConnect) {
    // Returns a new view model on every call and keeps no reference to it.
    return new BluetoothDiscoveryViewModel(startBluetoothDiscovery, getBluetoothEnabled, pairBluetooth, unpairBluetooth, cancelBluetoothDiscovery, getDeviceIcon, languageManager, bluetoothPairingAnalyticEvents, isBluetoothDiscovering, getConnectingMac, getConnectedDevices, getBluetoothList, bluetoothLeConnect);
  }
}
