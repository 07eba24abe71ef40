/*
 * Dagger Factory with no dependencies. create returns one shared factory kept in a nested holder
 * class, while each get() builds a new ProfilePictureCacheManager.
 */
package com.seldezo.client.profiles;

import dagger.internal.Factory;

public final class PictureCacheManagerDiskImpl_Factory implements Factory<ProfilePictureCacheManager> {
  @Override
  public ProfilePictureCacheManager get() {
    return newInstance();
  }

  public static PictureCacheManagerDiskImpl_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static ProfilePictureCacheManager newInstance() {
    return new ProfilePictureCacheManager();
  }

  public static final class SingletonHolder {
    /**
     * Java class initialization creates this instance on the first access to the holder, which is
     * the first call to create.
     */
    private static final PictureCacheManagerDiskImpl_Factory INSTANCE = new PictureCacheManagerDiskImpl_Factory();

    private SingletonHolder() {}
  }
}
