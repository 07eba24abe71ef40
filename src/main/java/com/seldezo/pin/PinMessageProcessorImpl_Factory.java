/*
 * Same wiring as PinMessageProcessorFactory under a different class name. The CoroutineScope
 * provider is read on each get(), and the scope goes straight into the PinMessageProcessorImpl
 * constructor.
 */
package com.seldezo.pin;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PinMessageProcessorImpl_Factory implements Factory<PinMessageProcessorImpl> {
  private final Provider<CoroutineScope> scopeProvider;

  public PinMessageProcessorImpl_Factory(Provider<CoroutineScope> scopeProvider) {
    this.scopeProvider = scopeProvider;
  }

  @Override
  public PinMessageProcessorImpl get() {
    return newInstance(scopeProvider.get());
  }

  public static PinMessageProcessorImpl_Factory create(Provider<CoroutineScope> scopeProvider) {
    // create only wraps the provider; no scope is fetched until get() runs.
    return new PinMessageProcessorImpl_Factory(scopeProvider);
  }

  public static PinMessageProcessorImpl newInstance(CoroutineScope scope) {
    return new PinMessageProcessorImpl(scope);
  }
}
