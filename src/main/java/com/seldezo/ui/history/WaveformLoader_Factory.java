/*
 * Assembles WaveformLoader objects from five providers, passing each dependency in one of three
 * ways. The two dispatchers and the Logger are resolved on each get. History stays a Provider, so
 * the loader can fetch it whenever it needs it. CodecFactory is wrapped lazily and is only created
 * on first use.
 */
package com.seldezo.ui.history;

import com.seldezo.audio.CodecFactory;
import com.seldezo.core.Logger;
import com.seldezo.history.History;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WaveformLoader_Factory implements Factory<WaveformLoader> {
  /**
   * Both dispatcher providers have the same type, so only their position tells them apart;
   * swapping them in the constructor or create would compile and silently exchange the two.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<History> historyListProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  public WaveformLoader_Factory(Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<History> historyListProvider, Provider<CodecFactory> codecFactoryProvider) {
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.historyListProvider = historyListProvider;
    this.codecFactoryProvider = codecFactoryProvider;
  }

  @Override
  public WaveformLoader get() {
    // historyListProvider is passed on unresolved, while DoubleCheck.lazy holds off on
    // CodecFactory until the loader first calls get on it and then keeps that instance for the
    // loader.
    return newInstance(computationDispatcherProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), historyListProvider, DoubleCheck.lazy(codecFactoryProvider));
  }

  public static WaveformLoader_Factory create(
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<History> historyListProvider, Provider<CodecFactory> codecFactoryProvider) {
    return new WaveformLoader_Factory(computationDispatcherProvider, ioDispatcherProvider, loggerProvider, historyListProvider, codecFactoryProvider);
  }

  public static WaveformLoader newInstance(CoroutineDispatcher computationDispatcher,
      CoroutineDispatcher ioDispatcher, Logger logger, Provider<History> historyList,
      Lazy<CodecFactory> codecFactory) {
    return new WaveformLoader(computationDispatcher, ioDispatcher, logger, historyList, codecFactory);
  }
}
