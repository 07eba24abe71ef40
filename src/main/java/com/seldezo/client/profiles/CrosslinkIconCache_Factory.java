/*
 * Dagger factory for CrosslinkIconCache: get pulls a Crypto and a PersistingStorage from their
 * providers on each call and builds a new cache, so every call yields a separate instance. create
 * wraps the providers, and newInstance builds a cache directly from given values.
 */
package com.seldezo.client.profiles;

import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrosslinkIconCache_Factory implements Factory<CrosslinkIconCache> {
  private final Provider<Crypto> cryptoProvider;

  private final Provider<PersistingStorage> storageProvider;

  public CrosslinkIconCache_Factory(Provider<Crypto> cryptoProvider,
      Provider<PersistingStorage> storageProvider) {
    this.cryptoProvider = cryptoProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public CrosslinkIconCache get() {
    return newInstance(cryptoProvider.get(), storageProvider.get());
  }

  public static CrosslinkIconCache_Factory create(Provider<Crypto> cryptoProvider,
      Provider<PersistingStorage> storageProvider) {
    return new CrosslinkIconCache_Factory(cryptoProvider, storageProvider);
  }

  public static CrosslinkIconCache newInstance(Crypto crypto, PersistingStorage storage) {
    return new CrosslinkIconCache(crypto, storage);
  }
}
