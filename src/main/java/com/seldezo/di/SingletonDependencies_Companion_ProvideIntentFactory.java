/*
 * Builds an Intent from a Context through SingletonDependencies' companion. Because the factory
 * holds a Context provider, each create() call makes a new factory rather than returning a shared
 * one.
 */
package com.seldezo.di;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonDependencies_Companion_ProvideIntentFactory implements Factory<Intent> {
  /**
   * Queried on each get(), so every request does a fresh Context lookup.
   */
  private final Provider<Context> contextProvider;

  public SingletonDependencies_Companion_ProvideIntentFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SingletonDependencies_Companion_ProvideIntentFactory create(
      Provider<Context> contextProvider) {
    return new SingletonDependencies_Companion_ProvideIntentFactory(contextProvider);
  }

  public static Intent provideIntent(Context context) {
    // A null Intent from the companion throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideIntent(context));
  }

  @Override
  public Intent get() {
    return provideIntent(contextProvider.get());
  }
}
