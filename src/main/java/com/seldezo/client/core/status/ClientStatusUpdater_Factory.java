/*
 * Provides ClientStatusUpdater instances via a dependency-free factory whose single shared
 * instance is returned by create().
 */
package com.seldezo.client.core.status;

import dagger.internal.Factory;

public final class ClientStatusUpdater_Factory implements Factory<ClientStatusUpdater> {
  @Override
  public ClientStatusUpdater get() {
    // Returns a new ClientStatusUpdater on every call; nothing is cached.
    return newInstance();
  }

  public static ClientStatusUpdater_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientStatusUpdater newInstance() {
    return new ClientStatusUpdater();
  }

  /**
   * Holder idiom: INSTANCE is built when create() first touches this class, relying on JVM class
   * initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final ClientStatusUpdater_Factory INSTANCE = new ClientStatusUpdater_Factory();
  }
}
