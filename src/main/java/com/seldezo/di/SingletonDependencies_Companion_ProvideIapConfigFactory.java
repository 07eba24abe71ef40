/*
 * Provides the IapConfig from SingletonDependencies' companion. create() returns one lazily built
 * factory, and get() forwards to the static method that checks for null.
 */
package com.seldezo.di;

import com.seldezo.config.IapConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideIapConfigFactory implements Factory<IapConfig> {
  public static SingletonDependencies_Companion_ProvideIapConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IapConfig provideIapConfig() {
    // The companion's result is passed on unchanged unless it is null, in which case
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideIapConfig());
  }

  @Override
  public IapConfig get() {
    return provideIapConfig();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideIapConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideIapConfigFactory();

    private InstanceHolder() {}
  }
}
