/*
 * Looks up a UsbManager by passing a Context from an injected provider to the companion's
 * provideUsbManager. The factory stores that provider, so create() builds a new factory each time
 * and every get() fetches the Context again.
 */
package com.seldezo.di;

import android.content.Context;
import android.hardware.usb.UsbManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingletonDependencies_Companion_ProvideUsbManagerFactory implements Factory<UsbManager> {
    private final Provider<Context> contextProvider;

    public SingletonDependencies_Companion_ProvideUsbManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public UsbManager get() {
        // The Context is resolved at each get(), not when the factory is constructed.
        return provideUsbManager(contextProvider.get());
    }

    public static SingletonDependencies_Companion_ProvideUsbManagerFactory create(
            Provider<Context> contextProvider) {
        return new SingletonDependencies_Companion_ProvideUsbManagerFactory(contextProvider);
    }

    public static UsbManager provideUsbManager(Context context) {
        // The result is returned without a null check, so a null from the companion passes
        // through.
        return SingletonDependencies.Companion.provideUsbManager(context);
    }
}
