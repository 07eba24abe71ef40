/*
 * Supplies BluetoothLeClient instances to Dagger from eight providers. create builds the factory,
 * and get resolves the providers and passes the results to newInstance, which calls the
 * constructor.
 */
package com.seldezo.platform;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BluetoothLeClient. It keeps providers rather than values, so each get()
 * resolves the dependencies again and builds a new manager.
 */
public final class PttButtonManager_Factory implements Factory<BluetoothLeClient> {
  private final Provider<Context> contextProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  /**
   * The providers are stored as given and none is called here, so a failing provider shows up only
   * when get runs.
   */
  public PttButtonManager_Factory(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.blueParrottSdkConnectionProvider = blueParrottSdkConnectionProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public BluetoothLeClient get() {
    // Context, PttButtons, Logger, Config and PowerManager are fetched right away. The key
    // processor, the SDK connection and diagnostics are wrapped with DoubleCheck.lazy: each is
    // fetched from its provider on first use of its Lazy, then reused by that client.
    return newInstance(contextProvider.get(), pttButtonsProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(blueParrottSdkConnectionProvider), DoubleCheck.lazy(diagnosticsProvider), powerManagerProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get is called.
   */
  public static PttButtonManager_Factory create(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PowerManager> powerManagerProvider) {
    return new PttButtonManager_Factory(contextProvider, pttButtonsProvider, loggerProvider, configProvider, pttKeyProcessorProvider, blueParrottSdkConnectionProvider, diagnosticsProvider, powerManagerProvider);
  }

  /**
   * Argument order must match the BluetoothLeClient constructor. This builds a manager directly
   * from values, bypassing the providers.
   */
  public static BluetoothLeClient newInstance(Context context, PttButtons pttButtons, Logger logger,
      Config config, Lazy<PttKeyProcessor> pttKeyProcessor,
      Lazy<BlueParrottSdkConnection> blueParrottSdkConnection, Lazy<Diagnostics> diagnostics,
      PowerManager powerManager) {
    return new BluetoothLeClient(context, pttButtons, logger, config, pttKeyProcessor, blueParrottSdkConnection, diagnostics, powerManager);
  }
}
