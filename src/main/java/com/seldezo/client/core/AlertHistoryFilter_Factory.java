package com.seldezo.client.core;

import dagger.internal.Factory;

/**
 * Dagger factory. Every get() builds a new filter, and nothing is cached here.
 */
public final class AlertHistoryFilter_Factory implements Factory<AlertHistoryFilter> {
  @Override
  public AlertHistoryFilter get() {
    return newInstance();
  }

  public static AlertHistoryFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlertHistoryFilter newInstance() {
    return new AlertHistoryFilter();
  }

  /**
   * The holder class creates the single factory instance on the first create().
   */
  private static final class InstanceHolder {
    private static final AlertHistoryFilter_Factory INSTANCE = new AlertHistoryFilter_Factory();
  }
}
