/*
 * Supplies WaveAlertPlayer instances to dependency injection. The three providers are stored at
 * construction, and each get() call builds a fresh player through newInstance. create() wraps the
 * constructor, and newInstance() builds a player directly from values the caller already holds,
 * without using the stored providers.
 */
package com.seldezo.audio;

import android.content.Context;

import com.seldezo.platform.audio.WaveFile;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertPlayerAudioTrackImpl_Factory implements Factory<WaveAlertPlayer> {
    private final Provider<Context> appContextProvider;
    private final Provider<Time> timeProvider;
    private final Provider<WaveFile> waveFileFactoryProvider;

    public AlertPlayerAudioTrackImpl_Factory(Provider<Context> provider, Provider<Time> provider2, Provider<WaveFile> provider3) {
        this.appContextProvider = provider;
        this.timeProvider = provider2;
        this.waveFileFactoryProvider = provider3;
    }

    /**
     * Each call constructs a new WaveAlertPlayer, so callers of this factory never share an
     * instance.
     */
    @Override // javax.inject.Provider
    public WaveAlertPlayer get() {
        // The WaveFile provider is passed through unresolved, so building the player creates no
        // WaveFile; Context and Time are fetched now.
        return newInstance(this.appContextProvider.get(), this.timeProvider.get(), this.waveFileFactoryProvider);
    }

    public static AlertPlayerAudioTrackImpl_Factory create(Provider<Context> provider, Provider<Time> provider2, Provider<WaveFile> provider3) {
        return new AlertPlayerAudioTrackImpl_Factory(provider, provider2, provider3);
    }

    /**
     * Takes the WaveFile dependency as a Provider rather than an instance, matching what get()
     * forwards.
     */
    public static WaveAlertPlayer newInstance(Context context, Time time, Provider<WaveFile> provider) {
        return new WaveAlertPlayer(context, time, provider);
    }
}
