/*
 * Dagger factory for CodecFactoryImpl that mixes eager and deferred dependencies. Application
 * context, logger and config are resolved each time get() runs. Diagnostics, audio manager,
 * message environment and Firebase config are wrapped with DoubleCheck.lazy instead. Each of those
 * is obtained only when the codec factory first calls get() on its Lazy, and that Lazy then
 * returns the same object.
 */
package com.seldezo.platform.audio;

import android.content.Context;

import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageEnvironment;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodecFactoryImpl_Factory implements Factory<CodecFactoryImpl> {
  private final Provider<Context> appContextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Only captures providers; no dependency is resolved during construction.
   */
  public CodecFactoryImpl_Factory(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  public static CodecFactoryImpl_Factory create(Provider<Context> appContextProvider,
      Provider<Logger> loggerProvider, Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new CodecFactoryImpl_Factory(appContextProvider, loggerProvider, configProvider, diagnosticsProvider, audioManagerProvider, messageEnvironmentProvider, firebaseConfigProvider);
  }

  /**
   * The last four parameters are Lazy rather than resolved values, so callers that already hold
   * instances must wrap them to match this signature.
   */
  public static CodecFactoryImpl newInstance(Context appContext, Logger logger, Config config,
      Lazy<Diagnostics> diagnostics, Lazy<AudioManager> audioManager,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<FirebaseConfig> firebaseConfig) {
    return new CodecFactoryImpl(appContext, logger, config, diagnostics, audioManager, messageEnvironment, firebaseConfig);
  }

  @Override
  public CodecFactoryImpl get() {
    // DoubleCheck.lazy gives a memoizing, thread-safe Lazy, so within one CodecFactoryImpl each
    // deferred dependency is fetched at most once. Whether separate CodecFactoryImpl instances
    // share those objects depends on the providers' own scoping.
    return newInstance(appContextProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(firebaseConfigProvider));
  }
}
