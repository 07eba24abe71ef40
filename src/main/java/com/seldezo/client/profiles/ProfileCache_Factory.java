/*
 * Dagger Factory that builds a new ProfileManagerImpl on each get(), passing it a Lazy over the
 * PersistingProfileCache provider. The cache is therefore fetched only when the manager first asks
 * for it.
 */
package com.seldezo.client.profiles;

import com.seldezo.contacts.profiles.PersistingProfileCache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileCache_Factory implements Factory<ProfileManagerImpl> {
  private final Provider<PersistingProfileCache> persistingProfileCacheProvider;

  public ProfileCache_Factory(Provider<PersistingProfileCache> persistingProfileCacheProvider) {
    this.persistingProfileCacheProvider = persistingProfileCacheProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // DoubleCheck.lazy fetches from the provider at most once per Lazy and returns that same
    // instance afterwards. Each get() makes a new Lazy.
    return newInstance(DoubleCheck.lazy(persistingProfileCacheProvider));
  }

  public static ProfileCache_Factory create(
      Provider<PersistingProfileCache> persistingProfileCacheProvider) {
    return new ProfileCache_Factory(persistingProfileCacheProvider);
  }

  public static ProfileManagerImpl newInstance(
      Lazy<PersistingProfileCache> persistingProfileCache) {
    return new ProfileManagerImpl(persistingProfileCache);
  }
}
