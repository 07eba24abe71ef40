/*
 * Supplies AlertHistoryFilter instances, which take no dependencies, through one shared factory
 * object.
 */
package com.seldezo.client.core;

import dagger.internal.Factory;

public final class CallAlertFilterImpl_Factory implements Factory<AlertHistoryFilter> {
  @Override
  public AlertHistoryFilter get() {
    return newInstance();
  }

  public static CallAlertFilterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlertHistoryFilter newInstance() {
    return new AlertHistoryFilter();
  }

  /**
   * The holder class is initialized on the first create() call, and JVM class initialization
   * builds INSTANCE once, thread-safely.
   */
  public static final class InstanceHolder {
    private static final CallAlertFilterImpl_Factory INSTANCE = new CallAlertFilterImpl_Factory();

    private InstanceHolder() {}
  }
}
