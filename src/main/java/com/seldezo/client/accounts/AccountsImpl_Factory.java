/*
 * Dagger factory that assembles AccountsImpl from ten providers handed in at construction:
 * recents, storage, time, config, crypto, customizations, account settings, crosslink picture
 * cache, upsell tags and contact list. get() turns those providers into constructor arguments and
 * passes them through newInstance, the only place here that calls the AccountsImpl constructor.
 * create() builds the factory the same way the constructor does, and newInstance can also be
 * called alone with values a caller already holds. The providers are the factory's only state, and
 * the final fields keep them fixed after construction.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.core.Customizations;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new AccountsImpl. The factory holds only providers and never an instance.
 */
public final class AccountsImpl_Factory implements Factory<AccountsImpl> {

    /**
     * Fields follow the same order as the constructor and newInstance parameters, and none of them
     * is read until get() runs.
     */
    private final Provider<Recents> recentsProvider;
    private final Provider<PersistingStorage> storageProvider;
    private final Provider<Time> timeProvider;
    private final Provider<Config> configProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<Customizations> customizationsProvider;
    private final Provider<AccountSettingsProvider> accountSettingsProvider;
    private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
    private final Provider<UpsellTagManager> upsellTagManagerProvider;
    private final Provider<ContactListProvider> contactListProvider;

    /**
     * Only stores the providers and calls none of them, so building the factory cannot fail
     * because a dependency is not ready.
     */
    public AccountsImpl_Factory(Provider<Recents> recentsProvider,
                                Provider<PersistingStorage> storageProvider,
                                Provider<Time> timeProvider,
                                Provider<Config> configProvider,
                                Provider<Crypto> cryptoProvider,
                                Provider<Customizations> customizationsProvider,
                                Provider<AccountSettingsProvider> accountSettingsProvider,
                                Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
                                Provider<UpsellTagManager> upsellTagManagerProvider,
                                Provider<ContactListProvider> contactListProvider) {
        this.recentsProvider = recentsProvider;
        this.storageProvider = storageProvider;
        this.timeProvider = timeProvider;
        this.configProvider = configProvider;
        this.cryptoProvider = cryptoProvider;
        this.customizationsProvider = customizationsProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.crosslinkPictureCacheManagerProvider = crosslinkPictureCacheManagerProvider;
        this.upsellTagManagerProvider = upsellTagManagerProvider;
        this.contactListProvider = contactListProvider;
    }

    /**
     * Static counterpart to the constructor, taking the ten providers in the same order and
     * returning a new factory that holds them.
     */
    public static AccountsImpl_Factory create(
            Provider<Recents> recentsProvider,
            Provider<PersistingStorage> storageProvider,
            Provider<Time> timeProvider,
            Provider<Config> configProvider,
            Provider<Crypto> cryptoProvider,
            Provider<Customizations> customizationsProvider,
            Provider<AccountSettingsProvider> accountSettingsProvider,
            Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
            Provider<UpsellTagManager> upsellTagManagerProvider,
            Provider<ContactListProvider> contactListProvider) {
        return new AccountsImpl_Factory(recentsProvider, storageProvider, timeProvider, configProvider,
            cryptoProvider, customizationsProvider, accountSettingsProvider,
            crosslinkPictureCacheManagerProvider, upsellTagManagerProvider, contactListProvider);
    }

    /**
     * The parameter names end in Provider, but three are plain resolved objects and seven are Lazy
     * handles. AccountsImpl receives exactly what is passed, so a caller can supply ready
     * instances or its own Lazy wrappers without any provider.
     */
    public static AccountsImpl newInstance(Lazy<Recents> recentsProvider,
                                              Lazy<PersistingStorage> storageProvider,
                                              Time timeProvider,
                                              Config configProvider,
                                              Crypto cryptoProvider,
                                              Lazy<Customizations> customizationsProvider,
                                              Lazy<AccountSettingsProvider> accountSettingsProvider,
                                              Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
                                              Lazy<UpsellTagManager> upsellTagManagerProvider,
                                              Lazy<ContactListProvider> contactListProvider) {
        return new AccountsImpl(recentsProvider, storageProvider, timeProvider, configProvider,
            cryptoProvider, customizationsProvider, accountSettingsProvider,
            crosslinkPictureCacheManagerProvider, upsellTagManagerProvider, contactListProvider);
    }

    /**
     * Arguments are evaluated left to right, so the time, config and crypto providers are called
     * in that order. If any of them throws, get() fails and no AccountsImpl is built, whereas a
     * failure in one of the lazy seven only appears when AccountsImpl first uses it.
     */
    @Override
    public AccountsImpl get() {
        // Arguments must stay in newInstance order. Time, config and crypto are resolved at
        // construction. The other seven are wrapped in DoubleCheck.lazy, so nothing is created
        // until first use, and then that one object is reused for this AccountsImpl.
        return newInstance(
            DoubleCheck.lazy(recentsProvider),
            DoubleCheck.lazy(storageProvider),
            timeProvider.get(),
            configProvider.get(),
            cryptoProvider.get(),
            DoubleCheck.lazy(customizationsProvider),
            DoubleCheck.lazy(accountSettingsProvider),
            DoubleCheck.lazy(crosslinkPictureCacheManagerProvider),
            DoubleCheck.lazy(upsellTagManagerProvider),
            DoubleCheck.lazy(contactListProvider));
    }
}
