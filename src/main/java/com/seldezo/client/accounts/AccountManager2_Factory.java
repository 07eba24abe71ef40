/*
 * Supplies AccountsImpl instances to a Dagger graph from ten providers held as fields. get()
 * resolves Time, Config and Crypto at once, while the other seven are wrapped with
 * DoubleCheck.lazy, so each is resolved on its first get() and then cached for that instance.
 * create() builds the factory from the providers, and newInstance() calls the constructor
 * directly, so both routes hand over the arguments in one fixed order.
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
 * Dagger factory for AccountsImpl. get() builds a new instance on every call, so any sharing
 * depends on how the component scopes it.
 */
public final class AccountManager2_Factory implements Factory<AccountsImpl> {
  /**
   * Each field holds one unresolved provider for a constructor argument; nothing is fetched from
   * any of them until get() runs.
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
   * Only stores the providers and calls none of them, so building the factory does not create any
   * dependency.
   */
  public AccountManager2_Factory(Provider<Recents> recentsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider, Provider<Crypto> cryptoProvider,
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

  @Override
  public AccountsImpl get() {
    // Each call makes fresh DoubleCheck wrappers, so two AccountsImpl instances never share a
    // Lazy. The three eager get() calls run before the constructor, and an exception from any of
    // them stops construction.
    return newInstance(DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(storageProvider),
        timeProvider.get(), configProvider.get(), cryptoProvider.get(),
        DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(accountSettingsProvider), DoubleCheck.lazy(crosslinkPictureCacheManagerProvider), DoubleCheck.lazy(upsellTagManagerProvider), DoubleCheck.lazy(contactListProvider));
  }

  /**
   * Static entry point used in place of the constructor; the providers are passed through
   * unchanged and in the same order.
   */
  public static AccountManager2_Factory create(Provider<Recents> recentsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Time> timeProvider,
      Provider<Config> configProvider, Provider<Crypto> cryptoProvider,
      Provider<Customizations> customizationsProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider,
      Provider<ContactListProvider> contactListProvider) {
    return new AccountManager2_Factory(recentsProvider, storageProvider, timeProvider, configProvider, cryptoProvider, customizationsProvider, accountSettingsProvider, crosslinkPictureCacheManagerProvider, upsellTagManagerProvider, contactListProvider);
  }

  /**
   * Builds from ready dependencies without the providers; argument order matches the
   * AccountsImpl constructor.
   */
  public static AccountsImpl newInstance(Lazy<Recents> recentsProvider,
      Lazy<PersistingStorage> storageProvider, Time time, Config config, Crypto crypto,
      Lazy<Customizations> customizationsProvider,
      Lazy<AccountSettingsProvider> accountSettingsProvider,
      Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Lazy<UpsellTagManager> upsellTagManagerProvider,
      Lazy<ContactListProvider> contactListProvider) {
    // Bypasses the providers entirely, so the caller must supply every Lazy and every ready value
    // itself, and whatever is passed reaches AccountsImpl as given.
    return new AccountsImpl(recentsProvider, storageProvider, time, config, crypto, customizationsProvider, accountSettingsProvider, crosslinkPictureCacheManagerProvider, upsellTagManagerProvider, contactListProvider);
  }
}
