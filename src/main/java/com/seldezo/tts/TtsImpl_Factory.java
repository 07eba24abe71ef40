/*
 * Supplies AndroidTts objects from Context and CoroutineDispatcher providers, using the same
 * constructor call and argument order as AndroidTts_Factory.
 */
package com.seldezo.tts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TtsImpl_Factory implements Factory<AndroidTts> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public TtsImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public AndroidTts get() {
    // Every get() pulls a Context and dispatcher from the providers at that moment and builds
    // another AndroidTts, keeping no earlier result.
    return newInstance(contextProvider.get(), mainDispatcherProvider.get());
  }

  public static TtsImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new TtsImpl_Factory(contextProvider, mainDispatcherProvider);
  }

  public static AndroidTts newInstance(Context context, CoroutineDispatcher mainDispatcher) {
    // Bypasses the providers entirely, so a caller with ready-made values can build one directly.
    return new AndroidTts(context, mainDispatcher);
  }
}
