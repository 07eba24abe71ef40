/*
 * Supplies the computation CoroutineDispatcher from CoroutineModule's companion through one shared
 * factory object, whose get() forwards to a static method that rejects a null result.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineModule_Companion_ProvideComputationDispatcherFactory implements Factory<CoroutineDispatcher> {
  public static CoroutineModule_Companion_ProvideComputationDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideComputationDispatcher() {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null,
    // so callers never receive a null dispatcher.
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.provideComputationDispatcher());
  }

  @Override
  public CoroutineDispatcher get() {
    return provideComputationDispatcher();
  }

  public static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvideComputationDispatcherFactory INSTANCE = new CoroutineModule_Companion_ProvideComputationDispatcherFactory();

    private InstanceHolder() {}
  }
}
