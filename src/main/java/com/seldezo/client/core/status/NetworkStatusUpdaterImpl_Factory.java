/*
 * Hands out new ClientStatusResetListener objects through one lazily created shared factory that
 * needs no dependencies.
 */
package com.seldezo.client.core.status;

import dagger.internal.Factory;

public final class NetworkStatusUpdaterImpl_Factory implements Factory<ClientStatusResetListener> {
  @Override
  public ClientStatusResetListener get() {
    // A new ClientStatusResetListener is constructed on each call, with nothing kept between
    // calls.
    return newInstance();
  }

  public static NetworkStatusUpdaterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientStatusResetListener newInstance() {
    return new ClientStatusResetListener();
  }

  /**
   * JVM class initialization creates INSTANCE once, on first access from create(); the private
   * constructor keeps the holder from being instantiated.
   */
  public static final class InstanceHolder {
    private static final NetworkStatusUpdaterImpl_Factory INSTANCE = new NetworkStatusUpdaterImpl_Factory();

    private InstanceHolder() {}
  }
}
