/*
 * Dagger factory for UsbDeviceManager: create keeps the providers, and every get call builds a new
 * manager with a freshly resolved Logger and Context.
 */
package com.seldezo.core.usb;

import android.content.Context;
import android.hardware.usb.UsbManager;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsbDeviceManager_Factory implements Factory<UsbDeviceManager> {
  private final Provider<UsbManager> usbManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Context> contextProvider;

  public UsbDeviceManager_Factory(Provider<UsbManager> usbManagerProvider,
      Provider<Logger> loggerProvider, Provider<Context> contextProvider) {
    this.usbManagerProvider = usbManagerProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsbDeviceManager get() {
    // The UsbManager is passed as its Provider, not resolved, leaving the manager to fetch it when
    // it needs it, possibly more than once.
    return newInstance(usbManagerProvider, loggerProvider.get(), contextProvider.get());
  }

  public static UsbDeviceManager_Factory create(Provider<UsbManager> usbManagerProvider,
      Provider<Logger> loggerProvider, Provider<Context> contextProvider) {
    return new UsbDeviceManager_Factory(usbManagerProvider, loggerProvider, contextProvider);
  }

  /**
   * newInstance skips the providers for logger and context and calls the constructor directly.
   */
  public static UsbDeviceManager newInstance(Provider<UsbManager> usbManagerProvider, Logger logger,
      Context context) {
    return new UsbDeviceManager(usbManagerProvider, logger, context);
  }
}
