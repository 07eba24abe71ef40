/*
 * Creates AppRunner objects for Dagger injection: create stores the starter provider once, and get
 * goes through the static newInstance, so both routes build an AppRunner the same way from a
 * SeldezoStarter.
 */
package com.seldezo.util;

import com.seldezo.ui.SeldezoStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() asks the provider for a SeldezoStarter and builds a new AppRunner.
 */
public final class AppRunner_Factory implements Factory<AppRunner> {
  private final Provider<SeldezoStarter> appInitProvider;

  public AppRunner_Factory(
      Provider<SeldezoStarter> appInitProvider) {
    this.appInitProvider = appInitProvider;
  }

  @Override
  public AppRunner get() {
    return newInstance(appInitProvider.get());
  }

  public static AppRunner_Factory create(
      Provider<SeldezoStarter> appInitProvider) {
    return new AppRunner_Factory(appInitProvider);
  }

  public static AppRunner newInstance(SeldezoStarter appInit) {
    return new AppRunner(appInit);
  }
}
