/*
 * Builds CodecFactoryImpl instances from seven injected providers. get() resolves context, logger
 * and config at once. It passes diagnostics, audio manager, message environment and remote config
 * as Dagger Lazy wrappers, so each of these is fetched only when the new instance first asks for
 * it. create builds the factory from providers, while newInstance builds a CodecFactoryImpl
 * directly from values the caller already holds.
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
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get().
   */
  public CodecFactoryImpl_Factory(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
  }

  @Override
  public CodecFactoryImpl get() {
    // Each call builds a new CodecFactoryImpl. DoubleCheck.lazy caches the first value inside each
    // wrapper, so one instance sees a stable value for each lazy dependency.
    return newInstance(
        contextProvider.get(), loggerProvider.get(), configProvider.get(), DoubleCheck.lazy(diagnosticsProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(firebaseConfigProvider));
  }

  /**
   * Static entry point with the same arguments as the constructor; it resolves nothing itself.
   */
  public static CodecFactoryImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<Logger> loggerProvider,
      Provider<Config> configProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<FirebaseConfig> firebaseConfigProvider) {
    return new CodecFactoryImpl_Factory(contextProvider, loggerProvider, configProvider, diagnosticsProvider, audioManagerProvider, messageEnvironmentProvider, firebaseConfigProvider);
  }

  /**
   * Bypasses the providers entirely, so callers must supply already-built values and their own
   * Lazy wrappers.
   */
  public static CodecFactoryImpl newInstance(Context context, Logger logger, Config config,
      Lazy<Diagnostics> diagnostics, Lazy<AudioManager> audioManager,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<FirebaseConfig> firebaseConfig) {
    return new CodecFactoryImpl(context, logger, config, diagnostics, audioManager, messageEnvironment, firebaseConfig);
  }
}
