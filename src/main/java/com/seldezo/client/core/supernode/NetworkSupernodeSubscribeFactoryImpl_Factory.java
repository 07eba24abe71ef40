/*
 * Builds a SupernodeDialogueFactory from a NetworkCoreEnvironment: create wraps the environment
 * Provider, and each get() resolves that Provider once and passes the result to newInstance, which
 * calls the constructor.
 */
package com.seldezo.client.core.supernode;

import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkSupernodeSubscribeFactoryImpl_Factory implements Factory<SupernodeDialogueFactory> {
  /**
   * Read again on every get(), so whether two factories share one environment depends on how that
   * binding is scoped.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  public NetworkSupernodeSubscribeFactoryImpl_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
  }

  @Override
  public SupernodeDialogueFactory get() {
    return newInstance(networkEnvironmentProvider.get());
  }

  public static NetworkSupernodeSubscribeFactoryImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new NetworkSupernodeSubscribeFactoryImpl_Factory(networkEnvironmentProvider);
  }

  public static SupernodeDialogueFactory newInstance(NetworkCoreEnvironment networkEnvironment) {
    return new SupernodeDialogueFactory(networkEnvironment);
  }
}
