/*
 * Builds ZebraHeadsetConnectionHandler for Dagger from five providers: audio manager, SDK
 * connection, PTT bus, logger and key identifier. It builds the same type, with the same
 * arguments, as ZebraHeadsetConnectionHandler_Factory. The constructor and create() only store the
 * providers. get() resolves three of them but passes the audio manager and SDK connection
 * providers through unresolved, so the handler decides when those two are obtained.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZebraFaultyBluetoothConnectionUseCaseImpl_Factory implements Factory<ZebraHeadsetConnectionHandler> {
  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Like the audio manager provider, this one is handed to the handler as is rather than resolved,
   * matching the handler's Provider-typed constructor parameters.
   */
  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider;

  public ZebraFaultyBluetoothConnectionUseCaseImpl_Factory(
      Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, Provider<Logger> loggerProvider,
      Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider) {
    this.audioManagerProvider = audioManagerProvider;
    this.blueParrottSdkConnectionProvider = blueParrottSdkConnectionProvider;
    this.pttBusProvider = pttBusProvider;
    this.loggerProvider = loggerProvider;
    this.zebraKeyIdentifierProvider = zebraKeyIdentifierProvider;
  }

  @Override
  public ZebraHeadsetConnectionHandler get() {
    // The first two arguments stay providers. PttBus, Logger and ZebraKeyIdentifier are resolved
    // now, on every call, and each call returns a new handler.
    return newInstance(audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider.get(), loggerProvider.get(), zebraKeyIdentifierProvider.get());
  }

  public static ZebraFaultyBluetoothConnectionUseCaseImpl_Factory create(
      Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, Provider<Logger> loggerProvider,
      Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider) {
    return new ZebraFaultyBluetoothConnectionUseCaseImpl_Factory(audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider, loggerProvider, zebraKeyIdentifierProvider);
  }

  /**
   * In this static form the caller supplies the two lazy dependencies as providers and the other
   * three as ready instances. get() relies on that split.
   */
  public static ZebraHeadsetConnectionHandler newInstance(Provider<AudioManager> audioManager,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnection, PttBus pttBus, Logger logger,
      ZebraKeyIdentifier zebraKeyIdentifier) {
    return new ZebraHeadsetConnectionHandler(audioManager, blueParrottSdkConnection, pttBus, logger, zebraKeyIdentifier);
  }
}
