/*
 * Yields new BannerStateResolver objects, which need no dependencies. Because the factory holds no
 * state, create() always returns one shared factory object.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import dagger.internal.Factory;

public final class ShouldShowAdminConsoleBannerUseCase_Factory implements Factory<BannerStateResolver> {
  @Override
  public BannerStateResolver get() {
    return newInstance();
  }

  public static ShouldShowAdminConsoleBannerUseCase_Factory create() {
    // INSTANCE is created when InstanceHolder is first initialized, which the JVM does once, so
    // every caller gets the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static BannerStateResolver newInstance() {
    return new BannerStateResolver();
  }

  public static final class InstanceHolder {
    private static final ShouldShowAdminConsoleBannerUseCase_Factory INSTANCE = new ShouldShowAdminConsoleBannerUseCase_Factory();

    private InstanceHolder() {}
  }
}
