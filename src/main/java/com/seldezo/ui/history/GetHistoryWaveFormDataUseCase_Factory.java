/*
 * Builds WaveformLoader instances from five providers. get() resolves both coroutine dispatchers
 * and the logger at once, passes the History provider through untouched, and wraps the codec
 * factory in a Lazy. It then hands all five to newInstance, which only calls the WaveformLoader
 * constructor.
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

public final class GetHistoryWaveFormDataUseCase_Factory implements Factory<WaveformLoader> {
  /**
   * Both dispatcher providers have the type Provider<CoroutineDispatcher>, so only argument
   * position tells computation from IO. Swapping them in the constructor, in create or in
   * newInstance still compiles.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<History> historyListProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  public GetHistoryWaveFormDataUseCase_Factory(
      Provider<CoroutineDispatcher> computationDispatcherProvider,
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
    // History stays a Provider, so WaveformLoader decides when and how often to fetch it. The
    // CodecFactory is fetched at most once through this Lazy, on its first use rather than here.
    return newInstance(computationDispatcherProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), historyListProvider, DoubleCheck.lazy(codecFactoryProvider));
  }

  public static GetHistoryWaveFormDataUseCase_Factory create(
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<History> historyListProvider, Provider<CodecFactory> codecFactoryProvider) {
    return new GetHistoryWaveFormDataUseCase_Factory(computationDispatcherProvider, ioDispatcherProvider, loggerProvider, historyListProvider, codecFactoryProvider);
  }

  public static WaveformLoader newInstance(CoroutineDispatcher computationDispatcher,
      CoroutineDispatcher ioDispatcher, Logger logger,
      Provider<History> historyListProvider, Lazy<CodecFactory> codecFactory) {
    return new WaveformLoader(computationDispatcher, ioDispatcher, logger, historyListProvider, codecFactory);
  }
}
