/*
 * Builds WhisperTranscriber objects from six stored providers. Each get() resolves five of them to
 * concrete values and passes those, together with the unresolved FileDownloader provider, to
 * newInstance, which calls the WhisperTranscriber constructor. Nothing is cached, so every get()
 * returns a new transcriber.
 */
package com.seldezo.speech;

import com.seldezo.core.Logger;
import com.seldezo.core.PathsProvider;
import com.seldezo.network.FileDownloader;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TranscriberWhisperImpl_Factory implements Factory<WhisperTranscriber> {
  /**
   * Main and IO dispatchers share the type CoroutineDispatcher, so only argument position tells
   * them apart. Swapping them in the constructor, create, get or newInstance still compiles but
   * gives each role the wrong dispatcher.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<PathsProvider> pathsProvider;

  /**
   * This provider is never resolved here. The transcriber receives it as is, so it can call get()
   * whenever it needs a FileDownloader instead of holding one fixed at construction.
   */
  private final Provider<FileDownloader> fileDownloaderFactoryProvider;

  public TranscriberWhisperImpl_Factory(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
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
    // The five get() calls run before the transcriber exists, so an exception from any of those
    // dependencies surfaces here rather than later inside the transcriber.
    return newInstance(mainDispatcherProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), timeProvider.get(), pathsProvider.get(), fileDownloaderFactoryProvider);
  }

  public static TranscriberWhisperImpl_Factory create(
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider,
      Provider<Time> timeProvider, Provider<PathsProvider> pathsProvider,
      Provider<FileDownloader> fileDownloaderFactoryProvider) {
    return new TranscriberWhisperImpl_Factory(mainDispatcherProvider, ioDispatcherProvider, loggerProvider, timeProvider, pathsProvider, fileDownloaderFactoryProvider);
  }

  /**
   * Lets callers build a transcriber from values they have already resolved, skipping the
   * providers. The argument order must match the constructor's.
   */
  public static WhisperTranscriber newInstance(CoroutineDispatcher mainDispatcher,
      CoroutineDispatcher ioDispatcher, Logger logger, Time time, PathsProvider paths,
      Provider<FileDownloader> fileDownloaderFactory) {
    return new WhisperTranscriber(mainDispatcher, ioDispatcher, logger, time, paths, fileDownloaderFactory);
  }
}
