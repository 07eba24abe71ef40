/*
 * Provides the FirebaseConfig from the companion method provideFireBaseConfig through a single
 * shared factory, whose get() forwards to the static, null-checked method.
 */
package com.seldezo.di;

import com.seldezo.config.FirebaseConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideFireBaseConfigFactory implements Factory<FirebaseConfig> {
  public static SingletonDependencies_Companion_ProvideFireBaseConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseConfig provideFireBaseConfig() {
    // A null result throws NullPointerException rather than being handed to consumers.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideFireBaseConfig());
  }

  @Override
  public FirebaseConfig get() {
    return provideFireBaseConfig();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideFireBaseConfigFactory INSTANCE = new SingletonDependencies_Companion_ProvideFireBaseConfigFactory();

    private InstanceHolder() {}
  }
}
