/*
 * Dagger factory that builds a new UsbReceiver on each get, resolving its ReadUsbUseCase from the
 * stored provider at that moment; newInstance is the direct constructor call and create stores the
 * provider.
 */
package com.seldezo.core.usb;

import com.seldezo.usb.ReadUsbUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbReceiver_Factory implements Factory<UsbReceiver> {
  private final Provider<ReadUsbUseCase> readUsbUseCaseProvider;

  public UsbReceiver_Factory(Provider<ReadUsbUseCase> readUsbUseCaseProvider) {
    this.readUsbUseCaseProvider = readUsbUseCaseProvider;
  }

  @Override
  public UsbReceiver get() {
    return newInstance(readUsbUseCaseProvider.get());
  }

  public static UsbReceiver_Factory create(Provider<ReadUsbUseCase> readUsbUseCaseProvider) {
    return new UsbReceiver_Factory(readUsbUseCaseProvider);
  }

  public static UsbReceiver newInstance(ReadUsbUseCase readUsbUseCase) {
    return new UsbReceiver(readUsbUseCase);
  }
}
