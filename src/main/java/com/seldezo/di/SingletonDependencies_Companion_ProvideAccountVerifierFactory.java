/*
 * Exposes the AccountVerifier from SingletonDependencies' companion as a factory. Unlike the
 * dispatcher factories, no null check wraps the call.
 */
package com.seldezo.di;

import com.seldezo.profiles.AccountVerifier;

import dagger.internal.Factory;

public final class SingletonDependencies_Companion_ProvideAccountVerifierFactory implements Factory<AccountVerifier> {
  public static SingletonDependencies_Companion_ProvideAccountVerifierFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountVerifier provideAccountVerifier() {
    // Whatever the companion method returns, including null, goes straight to the caller, so
    // consumers cannot count on a non-null value from this factory.
    return SingletonDependencies.Companion.provideAccountVerifier();
  }

  @Override
  public AccountVerifier get() {
    return provideAccountVerifier();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAccountVerifierFactory INSTANCE = new SingletonDependencies_Companion_ProvideAccountVerifierFactory();

    private InstanceHolder() {}
  }
}
