/*
 * Supplies new ClientStatusUpdater objects through one shared factory that takes no dependencies.
 */
package com.seldezo.client.core.status;

import dagger.internal.Factory;

public final class LocalStatusUpdaterImpl_Factory implements Factory<ClientStatusUpdater> {
  @Override
  public ClientStatusUpdater get() {
    // Every get() constructs a fresh ClientStatusUpdater; only the factory is a singleton.
    return newInstance();
  }

  public static LocalStatusUpdaterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClientStatusUpdater newInstance() {
    return new ClientStatusUpdater();
  }

  /**
   * Loaded on first access, so INSTANCE is built lazily when create() is first called; the private
   * constructor prevents holder instances.
   */
  public static final class InstanceHolder {
    private static final LocalStatusUpdaterImpl_Factory INSTANCE = new LocalStatusUpdaterImpl_Factory();

    private InstanceHolder() {}
  }
}
