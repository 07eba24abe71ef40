/*
 * Creates ScoController instances from a background coroutine scope and a main dispatcher. get()
 * fetches both from their providers on every call and passes them to newInstance, the only place
 * here that calls the constructor.
 */
package com.seldezo.platform;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * @see ScoController
 */
public final class ScoStarterUseCase_Factory implements Factory<ScoController> {
  private final Provider<CoroutineScope> backgroundScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public ScoStarterUseCase_Factory(Provider<CoroutineScope> backgroundScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.backgroundScopeProvider = backgroundScopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  public static ScoStarterUseCase_Factory create(Provider<CoroutineScope> backgroundScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new ScoStarterUseCase_Factory(backgroundScopeProvider, mainDispatcherProvider);
  }

  /**
   * Arguments go in the order scope then dispatcher and are passed through without checks, so a
   * null value reaches ScoController unchanged.
   */
  public static ScoController newInstance(CoroutineScope backgroundScope,
      CoroutineDispatcher mainDispatcher) {
    return new ScoController(backgroundScope, mainDispatcher);
  }

  @Override
  public ScoController get() {
    return newInstance(backgroundScopeProvider.get(), mainDispatcherProvider.get());
  }
}
