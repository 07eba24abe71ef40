/*
 * Supplies MediaAlertPlayer instances to dependency injection. The Context and PowerManager
 * providers stored at construction are resolved on every get() call and passed to newInstance,
 * which calls the constructor.
 */
package com.seldezo.audio;

import android.content.Context;

import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertPlayerMediaPlayerImpl_Factory implements Factory<MediaAlertPlayer> {
    private final Provider<Context> appContextProvider;
    private final Provider<PowerManager> powerManagerProvider;

    public AlertPlayerMediaPlayerImpl_Factory(Provider<Context> provider, Provider<PowerManager> provider2) {
        this.appContextProvider = provider;
        this.powerManagerProvider = provider2;
    }

    /**
     * Both providers are resolved on each call and a new MediaAlertPlayer is built every time, so
     * nothing is cached here.
     */
    @Override // javax.inject.Provider
    public MediaAlertPlayer get() {
        return newInstance(this.appContextProvider.get(), this.powerManagerProvider.get());
    }

    public static AlertPlayerMediaPlayerImpl_Factory create(Provider<Context> provider, Provider<PowerManager> provider2) {
        return new AlertPlayerMediaPlayerImpl_Factory(provider, provider2);
    }

    public static MediaAlertPlayer newInstance(Context context, PowerManager powerManager) {
        return new MediaAlertPlayer(context, powerManager);
    }
}
