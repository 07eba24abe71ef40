/*
 * Hands the IO CoroutineDispatcher from CoroutineModule's companion to the graph, and create()
 * always returns the same stateless instance.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_Companion_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static CoroutineModule_Companion_ProvideIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.provideIoDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    // Nothing is cached, so every call asks the companion method again rather than reusing an
    // earlier result.
    return provideIoDispatcher();
  }

  public static final class InstanceHolder {
    /**
     * The holder class is set up only when INSTANCE is first read, so the JVM builds exactly one
     * factory, lazily and thread-safely.
     */
    private static final CoroutineModule_Companion_ProvideIoDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvideIoDispatcherFactory();

    private InstanceHolder() {}
  }
}
