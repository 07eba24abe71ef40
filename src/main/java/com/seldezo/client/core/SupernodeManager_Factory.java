/*
 * Creates SupernodeManager instances for dependency injection. It holds one Provider per
 * dependency, and on each get() it wraps every Provider in DoubleCheck.lazy before passing it to
 * the constructor. As a result a dependency is created only when the manager first asks for it,
 * and that manager then reuses it. The static create and newInstance methods offer the same two
 * steps without needing an existing factory.
 */
package com.seldezo.client.core;

import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Logger;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.QualityOfService;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupernodeManager_Factory implements Factory<SupernodeManager> {
  /**
   * The providers are held unchanged for the factory's lifetime and read again on every get().
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<QualityOfService> qualityOfServiceProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  public SupernodeManager_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<QualityOfService> qualityOfServiceProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.qualityOfServiceProvider = qualityOfServiceProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  /**
   * Each call makes a new manager with its own Lazy wrappers, so two managers from this factory
   * share values only if the Providers themselves return shared instances.
   */
  @Override
  public SupernodeManager get() {
    return newInstance(
        DoubleCheck.lazy(networkEnvironmentProvider),
        DoubleCheck.lazy(messageEnvironmentProvider),
        DoubleCheck.lazy(codecFactoryProvider),
        DoubleCheck.lazy(qualityOfServiceProvider),
        DoubleCheck.lazy(firebaseConfigProvider),
        DoubleCheck.lazy(loggerProvider),
        DoubleCheck.lazy(analyticsControllerProvider));
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SupernodeManager_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<QualityOfService> qualityOfServiceProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    return new SupernodeManager_Factory(networkEnvironmentProvider, messageEnvironmentProvider, codecFactoryProvider, qualityOfServiceProvider, firebaseConfigProvider, loggerProvider, analyticsControllerProvider);
  }

  /**
   * Builds a manager from Lazy values that are already made, without the DoubleCheck wrapping, so
   * the caller decides whether each dependency is cached.
   */
  public static SupernodeManager newInstance(Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<CodecFactory> codecFactory,
      Lazy<QualityOfService> qualityOfService, Lazy<FirebaseConfig> firebaseConfig,
      Lazy<Logger> logger, Lazy<AnalyticsController> analyticsController) {
    return new SupernodeManager(networkEnvironment, messageEnvironment, codecFactory, qualityOfService, firebaseConfig, logger, analyticsController);
  }
}
