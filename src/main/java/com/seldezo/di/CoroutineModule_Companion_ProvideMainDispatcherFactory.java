/*
 * Provides the MainCoroutineDispatcher from CoroutineModule's companion through one shared factory
 * instance. The value is typed as the main-specific subclass, not as plain CoroutineDispatcher.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.MainCoroutineDispatcher;

public final class CoroutineModule_Companion_ProvideMainDispatcherFactory implements Factory<MainCoroutineDispatcher> {
  public static CoroutineModule_Companion_ProvideMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainCoroutineDispatcher provideMainDispatcher() {
    // A null from the companion method fails here with NullPointerException instead of surfacing
    // later in a consumer.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.provideMainDispatcher());
  }

  @Override
  public MainCoroutineDispatcher get() {
    return provideMainDispatcher();
  }

  public static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvideMainDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvideMainDispatcherFactory();

    private InstanceHolder() {}
  }
}
