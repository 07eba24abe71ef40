/*
 * Builds an Intent from a Context through SingletonDependencies' companion. Unlike the factories
 * that take no arguments, this one keeps a Context provider, so create() returns a new factory for
 * each provider instead of a shared instance.
 */
package com.seldezo.di;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory implements Factory<Intent> {
  private final Provider<Context> contextProvider;

  public SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory create(
      Provider<Context> contextProvider) {
    return new SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory(contextProvider);
  }

  public static Intent provideConsoleAsoIntent(Context context) {
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideConsoleAsoIntent(context));
  }

  @Override
  public Intent get() {
    // The Context is fetched from the provider on every call and then passed on. A null Intent
    // result throws NullPointerException.
    return provideConsoleAsoIntent(contextProvider.get());
  }
}
