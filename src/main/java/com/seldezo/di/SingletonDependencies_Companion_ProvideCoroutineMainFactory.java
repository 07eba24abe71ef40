/*
 * Supplies a CoroutineDispatcher from SingletonDependencies' companion through a single lazily
 * created factory. The result is declared as plain CoroutineDispatcher, not as
 * MainCoroutineDispatcher.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SingletonDependencies_Companion_ProvideCoroutineMainFactory implements Factory<CoroutineDispatcher> {
  public static SingletonDependencies_Companion_ProvideCoroutineMainFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideCoroutineMain() {
    // Throws NullPointerException if the companion returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideCoroutineMain());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineMain();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideCoroutineMainFactory INSTANCE = new SingletonDependencies_Companion_ProvideCoroutineMainFactory();

    private InstanceHolder() {}
  }
}
