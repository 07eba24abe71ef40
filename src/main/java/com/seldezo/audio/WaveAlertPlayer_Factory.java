/*
 * Supplies WaveAlertPlayer instances to dependency injection, taking the same three inputs as
 * AlertPlayerAudioTrackImpl_Factory. The stored providers feed get(), which builds a new player on
 * each call. newInstance() builds one from values the caller already holds.
 */
package com.seldezo.audio;

import android.content.Context;

import com.seldezo.platform.audio.WaveFile;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaveAlertPlayer_Factory implements Factory<WaveAlertPlayer> {
    private final Provider<Context> appContextProvider;
    private final Provider<Time> timeProvider;
    private final Provider<WaveFile> waveFileFactoryProvider;

    public WaveAlertPlayer_Factory(Provider<Context> provider, Provider<Time> provider2, Provider<WaveFile> provider3) {
        this.appContextProvider = provider;
        this.timeProvider = provider2;
        this.waveFileFactoryProvider = provider3;
    }

    @Override // javax.inject.Provider
    public WaveAlertPlayer get() {
        // Context and Time are resolved now, but the WaveFile provider is handed over unresolved,
        // so no WaveFile is created while building the player.
        return newInstance(this.appContextProvider.get(), this.timeProvider.get(), this.waveFileFactoryProvider);
    }

    public static WaveAlertPlayer_Factory create(Provider<Context> provider, Provider<Time> provider2, Provider<WaveFile> provider3) {
        return new WaveAlertPlayer_Factory(provider, provider2, provider3);
    }

    /**
     * The WaveFile dependency stays a Provider here too, so callers pass a source of WaveFiles
     * rather than a single WaveFile.
     */
    public static WaveAlertPlayer newInstance(Context context, Time time, Provider<WaveFile> provider) {
        return new WaveAlertPlayer(context, time, provider);
    }
}
