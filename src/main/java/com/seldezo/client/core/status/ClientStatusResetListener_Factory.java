/*
 * Provides ClientStatusResetListener instances through a factory with no dependencies, shared as
 * one instance created on demand.
 */
package com.seldezo.client.core.status;

import dagger.internal.Factory;

public final class ClientStatusResetListener_Factory implements Factory<ClientStatusResetListener> {
  @Override
  public ClientStatusResetListener get() {
    // Each call builds a new ClientStatusResetListener; only the factory itself is shared.
    return newInstance();
  }

  public static ClientStatusResetListener_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientStatusResetListener newInstance() {
    return new ClientStatusResetListener();
  }

  /**
   * The nested holder class is initialized on first access, so the shared factory is created on
   * the first create() call, with thread safety from JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ClientStatusResetListener_Factory INSTANCE = new ClientStatusResetListener_Factory();
  }
}
