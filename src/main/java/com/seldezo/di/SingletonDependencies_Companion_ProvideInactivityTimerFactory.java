/*
 * Exposes the InactivityTimer from SingletonDependencies' companion through a single stateless
 * factory and returns the result without a null check.
 */
package com.seldezo.di;

import com.seldezo.ui.InactivityTimer;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideInactivityTimerFactory implements Factory<InactivityTimer> {
  public static SingletonDependencies_Companion_ProvideInactivityTimerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InactivityTimer provideInactivityTimer() {
    return SingletonDependencies.Companion.provideInactivityTimer();
  }

  @Override
  public InactivityTimer get() {
    // Calls the companion again on every request. The factory stores nothing, so any sharing of
    // one timer is up to the companion.
    return provideInactivityTimer();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideInactivityTimerFactory INSTANCE = new SingletonDependencies_Companion_ProvideInactivityTimerFactory();

    private InstanceHolder() {}
  }
}
