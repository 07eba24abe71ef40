/*
 * Dagger factory for ContactListProviderImpl that holds providers for five dependencies and builds
 * a new instance on each get(). The logger and ContactManager are resolved right away. Storage,
 * crypto and display names are handed over as Lazy wrappers, so they are created only when the new
 * object first uses them.
 */
package com.seldezo.contacts;

import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactListProviderImpl_Factory implements Factory<ContactListProviderImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  public ContactListProviderImpl_Factory(Provider<Logger> loggerProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
    this.cryptoProvider = cryptoProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.displayNamesProvider = displayNamesProvider;
  }

  @Override
  public ContactListProviderImpl get() {
    // DoubleCheck.lazy calls its provider at most once and caches the result. Because fresh
    // wrappers are made on each get(), that caching applies per built object. The argument order
    // must match the constructor's.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(storageProvider), DoubleCheck.lazy(cryptoProvider), contactManagerProvider.get(), DoubleCheck.lazy(displayNamesProvider));
  }

  public static ContactListProviderImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<PersistingStorage> storageProvider, Provider<Crypto> cryptoProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<DisplayNames> displayNamesProvider) {
    return new ContactListProviderImpl_Factory(loggerProvider, storageProvider, cryptoProvider, contactManagerProvider, displayNamesProvider);
  }

  /**
   * Entry point for building without providers; the caller supplies the Lazy wrappers itself.
   */
  public static ContactListProviderImpl newInstance(Logger logger,
      Lazy<PersistingStorage> storageProvider, Lazy<Crypto> cryptoProvider,
      ContactManager contactManagerProvider, Lazy<DisplayNames> displayNamesProvider) {
    return new ContactListProviderImpl(logger, storageProvider, cryptoProvider, contactManagerProvider, displayNamesProvider);
  }
}
