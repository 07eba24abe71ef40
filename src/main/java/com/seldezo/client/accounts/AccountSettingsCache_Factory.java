/*
 * Dagger factory that builds a fresh AccountSettingsCache on every get() from five providers held
 * since construction. The logger is resolved eagerly. Storage, power manager, crypto and UI
 * manager are handed over as Lazy wrappers, so none of those four is requested until
 * AccountSettingsCache first calls get() on it. create() and newInstance() are static shortcuts
 * for building the factory and the cache directly.
 */
package com.seldezo.client.accounts;

import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingsCache_Factory
    implements Factory<AccountSettingsCache> {

    private final Provider<Logger> loggerProvider;
    private final Provider<PersistingStorage> storageProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<UiManager> uiManagerProvider;

    public AccountSettingsCache_Factory(
            Provider<Logger> loggerProvider,
            Provider<PersistingStorage> storageProvider,
            Provider<PowerManager> powerManagerProvider,
            Provider<Crypto> cryptoProvider,
            Provider<UiManager> uiManagerProvider) {
        this.loggerProvider = loggerProvider;
        this.storageProvider = storageProvider;
        this.powerManagerProvider = powerManagerProvider;
        this.cryptoProvider = cryptoProvider;
        this.uiManagerProvider = uiManagerProvider;
    }

    @Override
    public AccountSettingsCache get() {
        // New DoubleCheck wrappers are made on every call, so two caches never share a Lazy. Each
        // wrapper calls its provider at most once and then returns the same object.
        return newInstance(
            loggerProvider.get(),
            DoubleCheck.lazy(storageProvider),
            DoubleCheck.lazy(powerManagerProvider),
            DoubleCheck.lazy(cryptoProvider),
            DoubleCheck.lazy(uiManagerProvider));
    }

    public static AccountSettingsCache_Factory create(
            Provider<Logger> loggerProvider,
            Provider<PersistingStorage> storageProvider,
            Provider<PowerManager> powerManagerProvider,
            Provider<Crypto> cryptoProvider,
            Provider<UiManager> uiManagerProvider) {
        return new AccountSettingsCache_Factory(
            loggerProvider, storageProvider, powerManagerProvider, cryptoProvider, uiManagerProvider);
    }

    /**
     * Takes the Lazy values as given, so a test or caller can pass its own Lazy handles and skip
     * the providers entirely.
     */
    public static AccountSettingsCache newInstance(
            Logger logger,
            Lazy<PersistingStorage> storageProvider,
            Lazy<PowerManager> powerManagerProvider,
            Lazy<Crypto> cryptoProvider,
            Lazy<UiManager> uiManagerProvider) {
        return new AccountSettingsCache(
            logger, storageProvider, powerManagerProvider, cryptoProvider, uiManagerProvider);
    }
}
