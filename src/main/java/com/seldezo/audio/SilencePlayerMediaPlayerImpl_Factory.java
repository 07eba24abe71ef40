/*
 * Supplies MediaSilencePlayer instances to dependency injection, built from the same Context and
 * Logger inputs as MediaSilencePlayer_Factory. get() resolves both providers each time, and
 * newInstance calls the constructor.
 */
package com.seldezo.audio;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SilencePlayerMediaPlayerImpl_Factory implements Factory<MediaSilencePlayer> {
    private final Provider<Context> contextProvider;
    private final Provider<Logger> loggerProvider;

    public SilencePlayerMediaPlayerImpl_Factory(Provider<Context> provider, Provider<Logger> provider2) {
        this.contextProvider = provider;
        this.loggerProvider = provider2;
    }

    /**
     * Every call builds a new player; the factory keeps no instance.
     */
    @Override // javax.inject.Provider
    public MediaSilencePlayer get() {
        return newInstance(this.contextProvider.get(), this.loggerProvider.get());
    }

    public static SilencePlayerMediaPlayerImpl_Factory create(Provider<Context> provider, Provider<Logger> provider2) {
        return new SilencePlayerMediaPlayerImpl_Factory(provider, provider2);
    }

    public static MediaSilencePlayer newInstance(Context context, Logger logger) {
        return new MediaSilencePlayer(context, logger);
    }
}
