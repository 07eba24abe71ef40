/*
 * Dagger Factory that builds a new CrosslinkIconCache on each get(), pulling a Crypto and a
 * PersistingStorage from its two providers at that moment. create wraps the providers in a
 * factory, and newInstance builds the cache directly from ready values.
 */
package com.seldezo.client.profiles;

import com.seldezo.core.PersistingStorage;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrosslinkPictureCacheManagerImpl_Factory implements Factory<CrosslinkIconCache> {
  private final Provider<Crypto> cryptoProvider;

  private final Provider<PersistingStorage> storageProvider;

  public CrosslinkPictureCacheManagerImpl_Factory(
      Provider<Crypto> cryptoProvider, Provider<PersistingStorage> storageProvider) {
    this.cryptoProvider = cryptoProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public CrosslinkIconCache get() {
    // Both providers are queried on each call, not when the factory is built.
    return newInstance(cryptoProvider.get(), storageProvider.get());
  }

  public static CrosslinkPictureCacheManagerImpl_Factory create(
      Provider<Crypto> cryptoProvider, Provider<PersistingStorage> storageProvider) {
    return new CrosslinkPictureCacheManagerImpl_Factory(cryptoProvider, storageProvider);
  }

  public static CrosslinkIconCache newInstance(Crypto crypto, PersistingStorage storage) {
    return new CrosslinkIconCache(crypto, storage);
  }
}
