/*
 * Stateless Dagger factory for ProfilePictureCacheManager: create always returns one shared
 * factory held in a lazily loaded holder class, and get builds a new manager on every call.
 */
package com.seldezo.client.profiles;

import dagger.internal.Factory;

public final class ProfilePictureCacheManager_Factory implements Factory<ProfilePictureCacheManager> {
  @Override
  public ProfilePictureCacheManager get() {
    return newInstance();
  }

  public static ProfilePictureCacheManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfilePictureCacheManager newInstance() {
    return new ProfilePictureCacheManager();
  }

  private static final class InstanceHolder {
    private static final ProfilePictureCacheManager_Factory INSTANCE = new ProfilePictureCacheManager_Factory();
  }
}
