/*
 * Supplies a CoroutineScope built by CoroutineModule's companion. The factory holds no state, so
 * create() always returns the same instance.
 */
package com.seldezo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule_Companion_ProvideMainScopeFactory implements Factory<CoroutineScope> {
  public static CoroutineModule_Companion_ProvideMainScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideMainScope() {
    return Preconditions.checkNotNullFromProvides(CoroutineModule.Companion.provideMainScope());
  }

  @Override
  public CoroutineScope get() {
    return provideMainScope();
  }

  public static final class InstanceHolder {
    private static final CoroutineModule_Companion_ProvideMainScopeFactory INSTANCE = new CoroutineModule_Companion_ProvideMainScopeFactory();

    private InstanceHolder() {}
  }
}
