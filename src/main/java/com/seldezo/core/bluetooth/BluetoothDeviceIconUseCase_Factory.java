/*
 * Supplies BluetoothDeviceIconUseCase to Dagger with no dependencies, so each get() call builds a
 * new use case with a plain constructor.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

public final class BluetoothDeviceIconUseCase_Factory implements Factory<BluetoothDeviceIconUseCase> {
  @Override
  public BluetoothDeviceIconUseCase get() {
    return newInstance();
  }

  public static BluetoothDeviceIconUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothDeviceIconUseCase newInstance() {
    return new BluetoothDeviceIconUseCase();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so one factory is made
   * lazily and shared, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final BluetoothDeviceIconUseCase_Factory INSTANCE = new BluetoothDeviceIconUseCase_Factory();
  }
}
