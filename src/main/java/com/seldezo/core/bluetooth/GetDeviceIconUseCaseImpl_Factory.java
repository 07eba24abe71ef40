/*
 * Dagger factory for BluetoothDeviceIconUseCase, which takes no dependencies. create() returns one
 * shared factory, while get() still constructs a new use case on every call.
 */
package com.seldezo.core.bluetooth;

import dagger.internal.Factory;

public final class GetDeviceIconUseCaseImpl_Factory implements Factory<BluetoothDeviceIconUseCase> {
  @Override
  public BluetoothDeviceIconUseCase get() {
    return newInstance();
  }

  public static GetDeviceIconUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BluetoothDeviceIconUseCase newInstance() {
    return new BluetoothDeviceIconUseCase();
  }

  /**
   * Holder idiom: the JVM initializes this class, and so creates INSTANCE exactly once, when
   * create() first touches it.
   */
  public static final class InstanceHolder {
    private static final GetDeviceIconUseCaseImpl_Factory INSTANCE = new GetDeviceIconUseCaseImpl_Factory();

    private InstanceHolder() {}
  }
}
