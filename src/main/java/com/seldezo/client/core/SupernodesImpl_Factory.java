/*
 * Builds SupernodeManager instances for a Dagger graph from seven stored providers. get() resolves
 * none of them. It wraps each one in DoubleCheck.lazy and passes them to newInstance, so
 * constructing a SupernodeManager builds no dependency, not even the Logger, until it first calls
 * get() on the matching Lazy.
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

/**
 * Implements Factory<SupernodeManager>, so get() returns a new SupernodeManager on every call;
 * nothing here caches it.
 */
public final class SupernodesImpl_Factory implements Factory<SupernodeManager> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<QualityOfService> qosProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  /**
   * Stores the providers untouched; neither this constructor nor create calls any of them.
   */
  public SupernodesImpl_Factory(Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<QualityOfService> qosProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.qosProvider = qosProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
  }

  @Override
  public SupernodeManager get() {
    // Each DoubleCheck.lazy calls its provider at most once, on the first Lazy.get(), and returns
    // that same value afterwards. A provider that throws therefore fails inside SupernodeManager
    // at that first use, not while this get() runs.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(qosProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(loggerProvider), DoubleCheck.lazy(analyticsControllerProvider));
  }

  public static SupernodesImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<QualityOfService> qosProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Logger> loggerProvider,
      Provider<AnalyticsController> analyticsControllerProvider) {
    return new SupernodesImpl_Factory(networkEnvironmentProvider, messageEnvironmentProvider, codecFactoryProvider, qosProvider, firebaseConfigProvider, loggerProvider, analyticsControllerProvider);
  }

  public static SupernodeManager newInstance(Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<CodecFactory> codecFactory,
      Lazy<QualityOfService> qos, Lazy<FirebaseConfig> firebaseConfig, Lazy<Logger> logger,
      Lazy<AnalyticsController> analyticsController) {
    // Expects every dependency already wrapped as a Lazy, so a direct caller must supply Lazy
    // values in this order; no value is resolved before the constructor runs.
    return new SupernodeManager(networkEnvironment, messageEnvironment, codecFactory, qos, firebaseConfig, logger, analyticsController);
  }
}
