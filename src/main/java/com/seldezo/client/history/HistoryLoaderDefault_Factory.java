/*
 * Dagger factory for DispatchHistoryQueryProvider, which needs no dependencies. create always
 * returns one shared factory, yet get builds a new provider on each call.
 */
package com.seldezo.client.history;

import dagger.internal.Factory;

public final class HistoryLoaderDefault_Factory implements Factory<DispatchHistoryQueryProvider> {
  @Override
  public DispatchHistoryQueryProvider get() {
    return newInstance();
  }

  public static HistoryLoaderDefault_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DispatchHistoryQueryProvider newInstance() {
    return new DispatchHistoryQueryProvider();
  }

  /**
   * Defers building that single factory until create first reads INSTANCE.
   */
  public static final class InstanceHolder {
    private static final HistoryLoaderDefault_Factory INSTANCE = new HistoryLoaderDefault_Factory();

    private InstanceHolder() {}
  }
}
