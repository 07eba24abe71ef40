/*
 * Builds HistoryPlayerImpl for Dagger from six providers. get resolves the logger and the
 * unread-count function at once. It passes the text-to-speech and history providers through
 * unresolved and wraps the audio manager and codec factory in lazies. Those four are therefore
 * fetched only when the player asks for them. newInstance takes the same mix of resolved and
 * wrapped arguments for direct construction.
 */
package com.seldezo.client.history;

import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.messages.UnreadCountFunction;
import com.seldezo.core.Logger;
import com.seldezo.history.History;
import com.seldezo.tts.Tts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class HistoryPlayerImpl_Factory implements Factory<HistoryPlayerImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Tts> ttsProvider;

  private final Provider<History> historyProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<UnreadCountFunction> gainProvider;

  public HistoryPlayerImpl_Factory(
      Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider,
      Provider<History> historyProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> gainProvider) {
    this.loggerProvider = loggerProvider;
    this.ttsProvider = ttsProvider;
    this.historyProvider = historyProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.gainProvider = gainProvider;
  }

  @Override
  public HistoryPlayerImpl get() {
    // DoubleCheck.lazy makes each Lazy resolve its provider at most once and then return the
    // cached instance. The plain providers passed beside them may be asked again on every get.
    return newInstance(
        loggerProvider.get(),
        ttsProvider,
        historyProvider,
        DoubleCheck.lazy(audioManagerProvider),
        DoubleCheck.lazy(codecFactoryProvider),
        gainProvider.get());
  }

  public static HistoryPlayerImpl_Factory create(
      Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider,
      Provider<History> historyProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> gainProvider) {
    return new HistoryPlayerImpl_Factory(
        loggerProvider,
        ttsProvider,
        historyProvider,
        audioManagerProvider,
        codecFactoryProvider,
        gainProvider);
  }

  /**
   * The logger and gain arrive already resolved, while the other four arrive wrapped. A direct
   * caller must therefore build the Provider and Lazy wrappers itself, in the constructor's order.
   */
  public static HistoryPlayerImpl newInstance(
      Logger logger,
      Provider<Tts> ttsProvider,
      Provider<History> historyProvider,
      Lazy<AudioManager> audioManager,
      Lazy<CodecFactory> codecFactory,
      UnreadCountFunction gain) {
    return new HistoryPlayerImpl(
        logger,
        ttsProvider,
        historyProvider,
        audioManager,
        codecFactory,
        gain);
  }
}
