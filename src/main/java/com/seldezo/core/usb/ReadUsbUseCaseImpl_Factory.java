/*
 * Dagger factory that builds a UsbPttHandler from six providers held for the factory's lifetime.
 * get resolves the data source, logger, key processor and dispatcher at once. It hands over the
 * PttButtons provider itself and wraps the Diagnostics provider in a DoubleCheck lazy, so those
 * two are only obtained when the handler asks. create wraps providers in a new factory;
 * newInstance takes resolved values and calls the constructor directly.
 */
package com.seldezo.core.usb;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadUsbUseCaseImpl_Factory implements Factory<UsbPttHandler> {
  private final Provider<UsbDataSource> usbDataSourceProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Passed on unresolved, so the handler may call get on it any number of times and receives
   * whatever the binding yields each time.
   */
  private final Provider<PttButtons> pttButtonsProvider;

  /**
   * Wrapped by DoubleCheck.lazy per handler, so Diagnostics is fetched at most once per handler,
   * on first use, not when the handler is built.
   */
  private final Provider<Diagnostics> diagnosticsProvider;

  public ReadUsbUseCaseImpl_Factory(Provider<UsbDataSource> usbDataSourceProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.usbDataSourceProvider = usbDataSourceProvider;
    this.loggerProvider = loggerProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public UsbPttHandler get() {
    return newInstance(usbDataSourceProvider.get(), loggerProvider.get(), pttKeyProcessorProvider.get(), dispatcherProvider.get(), pttButtonsProvider, DoubleCheck.lazy(diagnosticsProvider));
  }

  public static ReadUsbUseCaseImpl_Factory create(Provider<UsbDataSource> usbDataSourceProvider,
      Provider<Logger> loggerProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new ReadUsbUseCaseImpl_Factory(usbDataSourceProvider, loggerProvider, pttKeyProcessorProvider, dispatcherProvider, pttButtonsProvider, diagnosticsProvider);
  }

  public static UsbPttHandler newInstance(UsbDataSource usbDataSource, Logger logger,
      PttKeyProcessor pttKeyProcessor, CoroutineDispatcher dispatcher,
      Provider<PttButtons> pttButtonsProvider, Lazy<Diagnostics> diagnosticsProvider) {
    return new UsbPttHandler(usbDataSource, logger, pttKeyProcessor, dispatcher, pttButtonsProvider, diagnosticsProvider);
  }
}
