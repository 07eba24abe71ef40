/*
 * Builds ZebraHeadsetConnectionHandler for Dagger from providers of an audio manager, an SDK
 * connection, a PTT bus, a logger and a key identifier. The constructor and create() only keep the
 * providers. Each get() passes the audio manager and SDK connection providers through unresolved
 * and resolves the other three, then builds a new handler through newInstance.
 */
package com.seldezo.core.bluetooth;

import com.seldezo.audio.AudioManager;
import com.seldezo.core.Logger;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZebraHeadsetConnectionHandler_Factory implements Factory<ZebraHeadsetConnectionHandler> {
  private final Provider<AudioManager> audioManagerProvider;

  /**
   * This provider reaches the handler unresolved, so the SDK connection is obtained only when the
   * handler calls get() on it, not when the handler is built.
   */
  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider;

  public ZebraHeadsetConnectionHandler_Factory(Provider<AudioManager> audioManagerProvider,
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
    // The argument order must match newInstance. The two leading providers are passed as is, while
    // the PTT bus, logger and key identifier are fetched fresh on each call.
    return newInstance(audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider.get(), loggerProvider.get(), zebraKeyIdentifierProvider.get());
  }

  public static ZebraHeadsetConnectionHandler_Factory create(
      Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, Provider<Logger> loggerProvider,
      Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider) {
    return new ZebraHeadsetConnectionHandler_Factory(audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider, loggerProvider, zebraKeyIdentifierProvider);
  }

  /**
   * This static constructor path takes the audio manager and SDK connection as providers and the
   * rest as instances. get() and direct callers both go through it.
   */
  public static ZebraHeadsetConnectionHandler newInstance(Provider<AudioManager> audioManager,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnection, PttBus pttBus, Logger logger,
      ZebraKeyIdentifier zebraKeyIdentifier) {
    return new ZebraHeadsetConnectionHandler(audioManager, blueParrottSdkConnection, pttBus, logger, zebraKeyIdentifier);
  }
}
