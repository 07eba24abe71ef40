/*
 * Dagger factory for DiskProfileCache, which has no dependencies. create() returns the single
 * factory kept in InstanceHolder, which is built when that class is first used. get() makes a new
 * DiskProfileCache on every call.
 */
package com.seldezo.contacts.profiles;

import dagger.internal.Factory;

public final class ProfileCacheDisk_Factory
  implements Factory<DiskProfileCache>
{
  public static ProfileCacheDisk_Factory create()
  {
    return ProfileCacheDisk_Factory.InstanceHolder.INSTANCE;
  }
  
  public static DiskProfileCache newInstance()
  {
    return new DiskProfileCache();
  }
  
  @Override
  public DiskProfileCache get()
  {
    return newInstance();
  }
  
  public static final class InstanceHolder
  {
    private static final ProfileCacheDisk_Factory INSTANCE = new ProfileCacheDisk_Factory();

    private InstanceHolder() {}
  }
}
