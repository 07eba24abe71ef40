/*
 * Builds DiscoveredDeviceHandler for Dagger from providers of permissions, the Bluetooth
 * repository and a logger. The constructor and create() only keep the providers. get() resolves
 * the repository and logger right away but hands the Permissions provider itself to the handler,
 * so permissions are read only when the handler asks for them. Every path ends in newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiscoveredDeviceHandler_Factory implements Factory<DiscoveredDeviceHandler> {
  private final Provider<Permissions> permissionsProvider;

  private final Provider<BluetoothRepository> bluetoothRepositoryProvider;

  private final Provider<Logger> loggerProvider;

  public DiscoveredDeviceHandler_Factory(Provider<Permissions> permissionsProvider,
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    this.permissionsProvider = permissionsProvider;
    this.bluetoothRepositoryProvider = bluetoothRepositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DiscoveredDeviceHandler get() {
    // permissionsProvider is passed unresolved because the handler's constructor takes a
    // Provider<Permissions>. The other two are resolved on each call.
    return newInstance(permissionsProvider, bluetoothRepositoryProvider.get(), loggerProvider.get());
  }

  public static DiscoveredDeviceHandler_Factory create(Provider<Permissions> permissionsProvider,
      Provider<BluetoothRepository> bluetoothRepositoryProvider,
      Provider<Logger> loggerProvider) {
    return new DiscoveredDeviceHandler_Factory(permissionsProvider, bluetoothRepositoryProvider, loggerProvider);
  }

  /**
   * This is static, so code that already has the dependencies can build a handler without a
   * factory.
   */
  public static DiscoveredDeviceHandler newInstance(Provider<Permissions> permissions,
      BluetoothRepository bluetoothRepository, Logger logger) {
    return new DiscoveredDeviceHandler(permissions, bluetoothRepository, logger);
  }
}
