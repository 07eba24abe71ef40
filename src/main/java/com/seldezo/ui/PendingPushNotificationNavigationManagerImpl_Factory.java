/*
 * Builds a fresh NavigationStateStore on every get(). The factory itself keeps no state, so
 * create() always returns one shared factory.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class PendingPushNotificationNavigationManagerImpl_Factory implements Factory<NavigationStateStore> {
  @Override
  public NavigationStateStore get() {
    return newInstance();
  }

  public static PendingPushNotificationNavigationManagerImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationStateStore newInstance() {
    return new NavigationStateStore();
  }

  /**
   * Because INSTANCE sits in a nested holder, it is built only on the first create() call, and JVM
   * class initialization makes that happen once.
   */
  public static final class InstanceHolder {
    private static final PendingPushNotificationNavigationManagerImpl_Factory INSTANCE = new PendingPushNotificationNavigationManagerImpl_Factory();

    private InstanceHolder() {}
  }
}
