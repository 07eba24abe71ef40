/*
 * Builds a BluetoothLeClient for Dagger from eight providers. On each get(), the context, PTT
 * buttons, logger, config and power manager are read at once. The PTT key processor, the SDK
 * connection and diagnostics are wrapped in Lazy, so the client creates them only on first use.
 * newInstance forwards everything by position to the BluetoothLeClient constructor.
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

public final class BluetoothLeClient_Factory implements Factory<BluetoothLeClient> {
  private final Provider<Context> contextProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * This provider and the next two are only wrapped by DoubleCheck.lazy in get(); this class never
   * reads them directly.
   */
  private final Provider<PttKeyProcessor> pttKeyProcessorProvider;

  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<PowerManager> powerManagerProvider;

  public BluetoothLeClient_Factory(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PowerManager> powerManagerProvider) {
    this.contextProvider = contextProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pttKeyProcessorProvider = pttKeyProcessorProvider;
    this.blueParrottSdkConnecitonProvider = blueParrottSdkConnecitonProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.powerManagerProvider = powerManagerProvider;
  }

  @Override
  public BluetoothLeClient get() {
    // Each get() makes fresh Lazy wrappers, so the value DoubleCheck.lazy caches after first
    // access belongs to one client only, and a second client triggers its own provider calls.
    return newInstance(contextProvider.get(), pttButtonsProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(pttKeyProcessorProvider), DoubleCheck.lazy(blueParrottSdkConnecitonProvider), DoubleCheck.lazy(diagnosticsProvider), powerManagerProvider.get());
  }

  /**
   * Takes the providers in exactly the constructor's parameter order.
   */
  public static BluetoothLeClient_Factory create(Provider<Context> contextProvider,
      Provider<PttButtons> pttButtonsProvider, Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttKeyProcessor> pttKeyProcessorProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnecitonProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<PowerManager> powerManagerProvider) {
    return new BluetoothLeClient_Factory(contextProvider, pttButtonsProvider, loggerProvider, configProvider, pttKeyProcessorProvider, blueParrottSdkConnecitonProvider, diagnosticsProvider, powerManagerProvider);
  }

  /**
   * Direct callers must supply the key processor, SDK connection and diagnostics already wrapped
   * in Lazy.
   */
  public static BluetoothLeClient newInstance(Context context, PttButtons pttButtons, Logger logger,
      Config config, Lazy<PttKeyProcessor> pttKeyProcessor,
      Lazy<BlueParrottSdkConnection> blueParrottSdkConnecitonLazy, Lazy<Diagnostics> diagnostics,
      PowerManager powerManager) {
    // Passes the three Lazy wrappers on unopened, so none of those dependencies is created during
    // this call.
    return new BluetoothLeClient(context, pttButtons, logger, config, pttKeyProcessor, blueParrottSdkConnecitonLazy, diagnostics, powerManager);
  }
}
