/*
 * Dagger factory whose single shared instance is created lazily by the holder class, while each
 * get call builds a new NavigationStateStore.
 */
package com.seldezo.ui;

import dagger.internal.Factory;

public final class NavigationStateStore_Factory implements Factory<NavigationStateStore> {
  @Override
  public NavigationStateStore get() {
    return newInstance();
  }

  public static NavigationStateStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationStateStore newInstance() {
    return new NavigationStateStore();
  }

  private static final class InstanceHolder {
    private static final NavigationStateStore_Factory INSTANCE = new NavigationStateStore_Factory();
  }
}
