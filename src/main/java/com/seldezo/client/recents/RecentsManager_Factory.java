/*
 * Dagger factory that builds a RecentsManager from six providers. Each get() call constructs a new
 * RecentsManager and resolves config, the contact list and account settings at once. Storage,
 * crypto and the channel history use case arrive as DoubleCheck.lazy wrappers, so each provider is
 * called only when the manager first asks its Lazy for a value. Later calls on that Lazy return
 * the same instance. create and the constructor only store the providers, and newInstance takes
 * values that are already resolved.
 */
package com.seldezo.client.recents;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.ChannelHistoryDownloadUseCase;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsManager_Factory implements Factory<RecentsManager> {
  private final Provider<Config> configProvider;

  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<AccountSettingsProvider> accountSettingsProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider;

  public RecentsManager_Factory(Provider<Config> configProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider) {
    this.configProvider = configProvider;
    this.contactListProvider = contactListProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.storageProvider = storageProvider;
    this.cryptoProvider = cryptoProvider;
    this.channelHistoryDownloadProvider = channelHistoryDownloadProvider;
  }

  @Override
  public RecentsManager get() {
    // New Lazy wrappers are made on every call, so the memoized storage, crypto and history values
    // belong to the one manager built here.
    return newInstance(configProvider.get(), contactListProvider.get(), accountSettingsProvider.get(), DoubleCheck.lazy(storageProvider), DoubleCheck.lazy(cryptoProvider), DoubleCheck.lazy(channelHistoryDownloadProvider));
  }

  public static RecentsManager_Factory create(Provider<Config> configProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<AccountSettingsProvider> accountSettingsProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider) {
    return new RecentsManager_Factory(configProvider, contactListProvider, accountSettingsProvider, storageProvider, cryptoProvider, channelHistoryDownloadProvider);
  }

  public static RecentsManager newInstance(Config config, ContactListProvider contactListProvider,
      AccountSettingsProvider accountSettingsProvider, Lazy<PersistingStorage> storageProvider,
      Lazy<Crypto> cryptoProvider,
      Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider) {
    // Only forwards the arguments to the RecentsManager constructor, in the same order.
    return new RecentsManager(config, contactListProvider, accountSettingsProvider, storageProvider, cryptoProvider, channelHistoryDownloadProvider);
  }
}
