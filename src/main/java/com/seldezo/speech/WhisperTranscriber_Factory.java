/*
 * Creates WhisperTranscriber objects. The constructor or create stores six providers. Each get()
 * resolves the dispatchers, logger, time and paths, passes the FileDownloader provider unresolved,
 * and calls newInstance, which invokes the WhisperTranscriber constructor. Every get() produces a
 * new transcriber.
 */
package com.seldezo.speech;

import com.seldezo.core.Logger;
import com.seldezo.core.PathsProvider;
import com.seldezo.network.FileDownloader;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WhisperTranscriber_Factory implements Factory<WhisperTranscriber> {
  /**
   * Shares its type with the IO dispatcher provider below. Argument order alone distinguishes the
   * two, and a swap compiles without error.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PathsProvider> pathsProvider;

  /**
   * Never resolved in this class. Passing the provider itself lets the transcriber fetch a
   * FileDownloader each time it needs one.
   */
  private final Provider<FileDownloader> fileDownloaderFactoryProvider;

  public WhisperTranscriber_Factory(Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PathsProvider> pathsProvider,
      Provider<FileDownloader> fileDownloaderFactoryProvider) {
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.pathsProvider = pathsProvider;
    this.fileDownloaderFactoryProvider = fileDownloaderFactoryProvider;
  }

  @Override
  public WhisperTranscriber get() {
    // Five eager get() calls happen before construction, so a failing dependency aborts here and
    // the transcriber is never built.
    return newInstance(mainDispatcherProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), timeProvider.get(), pathsProvider.get(), fileDownloaderFactoryProvider);
  }

  public static WhisperTranscriber_Factory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PathsProvider> pathsProvider,
      Provider<FileDownloader> fileDownloaderFactoryProvider) {
    return new WhisperTranscriber_Factory(mainDispatcherProvider, ioDispatcherProvider, loggerProvider, timeProvider, pathsProvider, fileDownloaderFactoryProvider);
  }

  /**
   * Accepts resolved values directly, in constructor order, so a transcriber can be built without
   * providers.
   */
  public static WhisperTranscriber newInstance(CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher ioDispatcher, Logger logger, Time time, PathsProvider paths,
      Provider<FileDownloader> fileDownloaderFactory) {
    return new WhisperTranscriber(mainDispatcher, ioDispatcher, logger, time, paths, fileDownloaderFactory);
  }
}
