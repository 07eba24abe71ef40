package com.seldezo.util;

import com.seldezo.ui.SeldezoStarter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that returns a new AppRunner on every get call, resolving the SeldezoStarter from
 * its provider each time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UiRunnerImpl_Factory implements Factory<AppRunner> {
  private final Provider<SeldezoStarter> appInitProvider;

  public UiRunnerImpl_Factory(Provider<SeldezoStarter> appInitProvider) {
    this.appInitProvider = appInitProvider;
  }

  @Override
  public AppRunner get() {
    return newInstance(appInitProvider.get());
  }

  public static UiRunnerImpl_Factory create(Provider<SeldezoStarter> appInitProvider) {
    return new UiRunnerImpl_Factory(appInitProvider);
  }

  public static AppRunner newInstance(SeldezoStarter appInit) {
    return new AppRunner(appInit);
  }
}
