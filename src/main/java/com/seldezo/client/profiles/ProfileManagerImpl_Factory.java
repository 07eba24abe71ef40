/*
 * Supplies ProfileManagerImpl instances for Dagger, each built with a new Lazy over the
 * PersistingProfileCache provider.
 */
package com.seldezo.client.profiles;

import com.seldezo.contacts.profiles.PersistingProfileCache;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileManagerImpl_Factory implements Factory<ProfileManagerImpl> {
  private final Provider<PersistingProfileCache> cacheProvider;

  public ProfileManagerImpl_Factory(Provider<PersistingProfileCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public ProfileManagerImpl get() {
    // DoubleCheck.lazy defers the provider until the first get() on cacheLazy and returns that
    // same instance afterwards, so building the manager does not build the persisting cache.
    return newInstance(DoubleCheck.lazy(cacheProvider));
  }

  public static ProfileManagerImpl_Factory create(
      Provider<PersistingProfileCache> cacheProvider) {
    return new ProfileManagerImpl_Factory(cacheProvider);
  }

  public static ProfileManagerImpl newInstance(Lazy<PersistingProfileCache> cache) {
    return new ProfileManagerImpl(cache);
  }
}
