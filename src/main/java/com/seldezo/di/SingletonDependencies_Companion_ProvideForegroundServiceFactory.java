/*
 * Supplies the SeldezoForegroundService returned by SingletonDependencies' companion through a
 * single stateless factory, without checking the result for null.
 */
package com.seldezo.di;

import com.seldezo.lifecycle.SeldezoForegroundService;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideForegroundServiceFactory implements Factory<SeldezoForegroundService> {
  public static SingletonDependencies_Companion_ProvideForegroundServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SeldezoForegroundService provideForegroundService() {
    return SingletonDependencies.Companion.provideForegroundService();
  }

  @Override
  public SeldezoForegroundService get() {
    // Nothing is cached in the factory, and every call goes back to the companion. The companion
    // alone decides whether the same service object comes back.
    return provideForegroundService();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideForegroundServiceFactory INSTANCE = new SingletonDependencies_Companion_ProvideForegroundServiceFactory();

    private InstanceHolder() {}
  }
}
