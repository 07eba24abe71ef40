/*
 * Supplies AudioSilencePlayer instances to dependency injection. get() resolves the config, both
 * coroutine scopes, the logger and time on each call. It passes the AudioManager provider itself,
 * so building the player does not resolve AudioManager.
 */
package com.seldezo.audio;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AudioSilencePlayer_Factory implements Factory<AudioSilencePlayer> {
    private final Provider<Config> configProvider;
    private final Provider<CoroutineScope> backgroundScopeProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<CoroutineScope> mainScopeProvider;
    private final Provider<AudioManager> audioManagerProvider;
    private final Provider<Time> timeProvider;

    /**
     * Parameter order (config, audio manager, main scope, background scope, logger, time) differs
     * from field order; the two scope providers share a type, so swapping them still compiles.
     */
    public AudioSilencePlayer_Factory(Provider<Config> provider, Provider<AudioManager> provider2, Provider<CoroutineScope> provider3, Provider<CoroutineScope> provider4, Provider<Logger> provider5, Provider<Time> provider6) {
        this.configProvider = provider;
        this.audioManagerProvider = provider2;
        this.mainScopeProvider = provider3;
        this.backgroundScopeProvider = provider4;
        this.loggerProvider = provider5;
        this.timeProvider = provider6;
    }

    @Override // javax.inject.Provider
    public AudioSilencePlayer get() {
        // Creates a new player on every call; the main scope goes before the background scope, as
        // newInstance expects.
        return newInstance(this.configProvider.get(), this.audioManagerProvider, this.mainScopeProvider.get(), this.backgroundScopeProvider.get(), this.loggerProvider.get(), this.timeProvider.get());
    }

    public static AudioSilencePlayer_Factory create(Provider<Config> provider, Provider<AudioManager> provider2, Provider<CoroutineScope> provider3, Provider<CoroutineScope> provider4, Provider<Logger> provider5, Provider<Time> provider6) {
        return new AudioSilencePlayer_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AudioSilencePlayer newInstance(Config config, Provider<AudioManager> provider, CoroutineScope coroutineScope, CoroutineScope coroutineScope2, Logger logger, Time time) {
        return new AudioSilencePlayer(config, provider, coroutineScope, coroutineScope2, logger, time);
    }
}
