/*
 * Provides the AddressbookConfig from SingletonDependencies' companion. create() hands out one
 * lazily built shared factory, and get() goes through the static method so both paths apply the
 * same null check.
 */
package com.seldezo.di;

import com.seldezo.config.AddressbookConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideAddressbookConfigFactory implements Factory<AddressbookConfig> {
  public static SingletonDependencies_Companion_ProvideAddressbookConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressbookConfig provideAddressbookConfig() {
    // A NullPointerException is raised here if the companion yields null.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideAddressbookConfig());
  }

  @Override
  public AddressbookConfig get() {
    return provideAddressbookConfig();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAddressbookConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideAddressbookConfigFactory();

    private InstanceHolder() {}
  }
}
