/*
 * Builds AndroidTts objects for Dagger from a Context provider and a CoroutineDispatcher provider,
 * and calls neither provider until get() runs.
 */
package com.seldezo.tts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AndroidTts_Factory implements Factory<AndroidTts> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public AndroidTts_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public AndroidTts get() {
    // Nothing is cached here: each call asks both providers again and constructs a new AndroidTts.
    return newInstance(contextProvider.get(), mainDispatcherProvider.get());
  }

  public static AndroidTts_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new AndroidTts_Factory(contextProvider, mainDispatcherProvider);
  }

  public static AndroidTts newInstance(Context context, CoroutineDispatcher mainDispatcher) {
    // Takes plain values, so code that already holds a Context and dispatcher can build one
    // without providers.
    return new AndroidTts(context, mainDispatcher);
  }
}
