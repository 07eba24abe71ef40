/*
 * Supplies PinMessageProcessorImpl objects through Dagger's Factory interface. get() reads a
 * CoroutineScope from the stored provider and passes it to newInstance, so each call yields a new
 * processor.
 */
package com.seldezo.pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PinMessageProcessorFactory implements Factory<PinMessageProcessorImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  public PinMessageProcessorFactory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PinMessageProcessorImpl get() {
    return newInstance(scopeProvider.get());
  }

  public static PinMessageProcessorFactory create(Provider<CoroutineScope> scopeProvider) {
    return new PinMessageProcessorFactory(scopeProvider);
  }

  /**
   * Builds a processor directly from a scope the caller already holds.
   */
  public static PinMessageProcessorImpl newInstance(CoroutineScope scope) {
    return new PinMessageProcessorImpl(scope);
  }
}
