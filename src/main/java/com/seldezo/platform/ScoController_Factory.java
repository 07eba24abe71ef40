/*
 * Dagger factory that builds ScoController from a background coroutine scope and a main
 * dispatcher. The component calls create once with the two providers, then get for each instance
 * it needs; newInstance is the plain constructor path used by both get and direct callers.
 */
package com.seldezo.platform;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class ScoController_Factory implements Factory<ScoController> {
  private final Provider<CoroutineScope> backgroundScopeProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public ScoController_Factory(Provider<CoroutineScope> backgroundScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.backgroundScopeProvider = backgroundScopeProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public ScoController get() {
    // Each call pulls values from both providers again, so whether instances share a scope or
    // dispatcher depends on how those providers were bound.
    return newInstance(backgroundScopeProvider.get(), mainDispatcherProvider.get());
  }

  public static ScoController_Factory create(
      Provider<CoroutineScope> backgroundScopeProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new ScoController_Factory(backgroundScopeProvider, mainDispatcherProvider);
  }

  /**
   * Builds the controller straight from values, skipping providers entirely.
   */
  public static ScoController newInstance(CoroutineScope backgroundScope,
      CoroutineDispatcher mainDispatcher) {
    return new ScoController(backgroundScope, mainDispatcher);
  }
}
