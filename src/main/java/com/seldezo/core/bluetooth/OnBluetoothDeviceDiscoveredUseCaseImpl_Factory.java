/*
 * Dagger factory for DiscoveredDeviceHandler. get() resolves the BluetoothRepository and Logger at
 * once but passes the Permissions provider unresolved. The handler therefore obtains Permissions
 * only when it calls that provider itself. Each get() builds a new handler.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnBluetoothDeviceDiscoveredUseCaseImpl_Factory implements Factory<DiscoveredDeviceHandler> {
  private final Provider<Permissions> permissionsProvider;

  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public OnBluetoothDeviceDiscoveredUseCaseImpl_Factory(Provider<Permissions> permissionsProvider,
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    this.permissionsProvider = permissionsProvider;
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DiscoveredDeviceHandler get() {
    // Only permissionsProvider is passed without get(); the other two are resolved before the
    // constructor runs.
    return newInstance(permissionsProvider, bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static OnBluetoothDeviceDiscoveredUseCaseImpl_Factory create(
      Provider<Permissions> permissionsProvider,
      Provider<BluetoothRepository> bluetoothRepositoryProvider, Provider<Logger> loggerProvider) {
    return new OnBluetoothDeviceDiscoveredUseCaseImpl_Factory(permissionsProvider, bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * Mirrors the constructor: the first argument is a Provider<Permissions>, not a Permissions
   * object, while the repository and logger arrive already resolved.
   */
  public static DiscoveredDeviceHandler newInstance(Provider<Permissions> permissionsProvider,
      BluetoothRepository bluetoothRepository, Logger logger) {
    return new DiscoveredDeviceHandler(permissionsProvider, bluetoothRepository, logger);
  }
}
