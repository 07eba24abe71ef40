/*
 * Builds HistoryPlayerImpl instances from providers, with each get() creating a new player. The
 * logger and the speaker-id function are resolved once per player. The Tts and History providers
 * are passed through, so the player resolves them only when it needs them. The audio manager and
 * codec factory are wrapped as lazies. create and newInstance are the static entry points for
 * building the factory and for constructing a player directly.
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

public final class HistoryPlayerImplFactory implements Factory<HistoryPlayerImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Tts> ttsProvider;

  private final Provider<History> historyProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<UnreadCountFunction> speakerIdProvider;

  public HistoryPlayerImplFactory(Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider, Provider<History> historyProvider,
      Provider<AudioManager> audioManagerProvider, Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> speakerIdProvider) {
    this.loggerProvider = loggerProvider;
    this.ttsProvider = ttsProvider;
    this.historyProvider = historyProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.speakerIdProvider = speakerIdProvider;
  }

  @Override
  public HistoryPlayerImpl get() {
    // DoubleCheck.lazy defers each provider call to the first get() on the lazy and then reuses
    // that instance for this player.
    return newInstance(loggerProvider.get(), ttsProvider, historyProvider, DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(codecFactoryProvider), speakerIdProvider.get());
  }

  public static HistoryPlayerImplFactory create(Provider<Logger> loggerProvider,
      Provider<Tts> ttsProvider, Provider<History> historyProvider,
      Provider<AudioManager> audioManagerProvider, Provider<CodecFactory> codecFactoryProvider,
      Provider<UnreadCountFunction> speakerIdProvider) {
    return new HistoryPlayerImplFactory(loggerProvider, ttsProvider, historyProvider, audioManagerProvider, codecFactoryProvider, speakerIdProvider);
  }

  public static HistoryPlayerImpl newInstance(Logger logger, Provider<Tts> ttsProvider,
      Provider<History> historyProvider, Lazy<AudioManager> audioManagerLazy,
      Lazy<CodecFactory> codecFactoryLazy, UnreadCountFunction speakerIdProvider) {
    // Used by get(), and also usable on its own with lazies built elsewhere.
    return new HistoryPlayerImpl(logger, ttsProvider, historyProvider, audioManagerLazy, codecFactoryLazy, speakerIdProvider);
  }
}
