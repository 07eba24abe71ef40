/*
 * Supplies AudioSilencePlayer instances to dependency injection, with the same inputs and argument
 * order as AudioSilencePlayer_Factory. get() resolves the config, both coroutine scopes, the
 * logger and time on every call. It forwards the AudioManager provider itself, so AudioManager is
 * not resolved when the player is built.
 */
package com.seldezo.audio;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SilencePlayerAudioTrackImpl_Factory implements Factory<AudioSilencePlayer> {
    private final Provider<AudioManager> audioManagerProvider;
    private final Provider<Config> configProvider;
    private final Provider<CoroutineScope> backgroundScopeProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<CoroutineScope> mainScopeProvider;
    private final Provider<Time> timeProvider;

    /**
     * Arguments arrive as config, audio manager, main scope, background scope, logger, time, not
     * in field order; both scope providers have the same type, so a swap would still compile.
     */
    public SilencePlayerAudioTrackImpl_Factory(Provider<Config> provider, Provider<AudioManager> provider2, Provider<CoroutineScope> provider3, Provider<CoroutineScope> provider4, Provider<Logger> provider5, Provider<Time> provider6) {
        this.configProvider = provider;
        this.audioManagerProvider = provider2;
        this.mainScopeProvider = provider3;
        this.backgroundScopeProvider = provider4;
        this.loggerProvider = provider5;
        this.timeProvider = provider6;
    }

    /**
     * Nothing is cached: every call creates a new player.
     */
    @Override // javax.inject.Provider
    public AudioSilencePlayer get() {
        return newInstance(this.configProvider.get(), this.audioManagerProvider, this.mainScopeProvider.get(), this.backgroundScopeProvider.get(), this.loggerProvider.get(), this.timeProvider.get());
    }

    public static SilencePlayerAudioTrackImpl_Factory create(Provider<Config> provider, Provider<AudioManager> provider2, Provider<CoroutineScope> provider3, Provider<CoroutineScope> provider4, Provider<Logger> provider5, Provider<Time> provider6) {
        return new SilencePlayerAudioTrackImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AudioSilencePlayer newInstance(Config config, Provider<AudioManager> provider, CoroutineScope coroutineScope, CoroutineScope coroutineScope2, Logger logger, Time time) {
        return new AudioSilencePlayer(config, provider, coroutineScope, coroutineScope2, logger, time);
    }
}
