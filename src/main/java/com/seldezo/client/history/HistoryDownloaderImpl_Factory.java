/*
 * Builds HistoryDownloadQueue objects for Dagger from an image recorder and an audio recorder.
 * create wraps the two providers, get resolves them, and newInstance calls the constructor
 * directly, so code outside injection can build a queue without providers.
 */
package com.seldezo.client.history;

import com.seldezo.history.HistoryAttachmentRecorder;
import com.seldezo.history.HistoryRecorder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HistoryDownloadQueue. It asks both providers again on every get(), so
 * whether instances are shared depends on the providers, not on this class.
 */
public final class HistoryDownloaderImpl_Factory implements Factory<HistoryDownloadQueue> {
  private final Provider<HistoryAttachmentRecorder> imageProcessorProvider;

  private final Provider<HistoryRecorder> audioProcessorProvider;

  public HistoryDownloaderImpl_Factory(
      Provider<HistoryAttachmentRecorder> imageProcessorProvider,
      Provider<HistoryRecorder> audioProcessorProvider) {
    this.imageProcessorProvider = imageProcessorProvider;
    this.audioProcessorProvider = audioProcessorProvider;
  }

  @Override
  public HistoryDownloadQueue get() {
    // The image provider is resolved before the audio one, matching the constructor's argument
    // order. If either provider throws, the exception propagates and no queue is built.
    return newInstance(imageProcessorProvider.get(), audioProcessorProvider.get());
  }

  public static HistoryDownloaderImpl_Factory create(
      Provider<HistoryAttachmentRecorder> imageProcessorProvider,
      Provider<HistoryRecorder> audioProcessorProvider) {
    return new HistoryDownloaderImpl_Factory(imageProcessorProvider, audioProcessorProvider);
  }

  /**
   * Each call builds one new queue from exactly these two objects.
   */
  public static HistoryDownloadQueue newInstance(
      HistoryAttachmentRecorder imageProcessor, HistoryRecorder audioProcessor) {
    return new HistoryDownloadQueue(imageProcessor, audioProcessor);
  }
}
