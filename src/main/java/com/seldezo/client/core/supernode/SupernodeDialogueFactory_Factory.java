/*
 * Supplies SupernodeDialogueFactory instances: get() pulls one NetworkCoreEnvironment from the
 * stored Provider and routes it through newInstance, so every get() call yields a new factory
 * object.
 */
package com.seldezo.client.core.supernode;

import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupernodeDialogueFactory_Factory implements Factory<SupernodeDialogueFactory> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  public SupernodeDialogueFactory_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
  }

  @Override
  public SupernodeDialogueFactory get() {
    return newInstance(networkEnvironmentProvider.get());
  }

  public static SupernodeDialogueFactory_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
    return new SupernodeDialogueFactory_Factory(networkEnvironmentProvider);
  }

  /**
   * Callable directly when an environment is already at hand, skipping the Provider; get() takes
   * the same path.
   */
  public static SupernodeDialogueFactory newInstance(NetworkCoreEnvironment networkEnvironment) {
    return new SupernodeDialogueFactory(networkEnvironment);
  }
}
