/*
 * Provides the BackgroundHelper from SingletonDependencies' companion and rejects null. The single
 * factory instance has no fields, so sharing it across callers and threads involves no mutable
 * state.
 */
package com.seldezo.di;

import com.seldezo.ui.BackgroundHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideBackgroundHelperFactory implements Factory<BackgroundHelper> {
  public static SingletonDependencies_Companion_ProvideBackgroundHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BackgroundHelper provideBackgroundHelper() {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideBackgroundHelper());
  }

  @Override
  public BackgroundHelper get() {
    return provideBackgroundHelper();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideBackgroundHelperFactory INSTANCE = new SingletonDependencies_Companion_ProvideBackgroundHelperFactory();

    private InstanceHolder() {}
  }
}
