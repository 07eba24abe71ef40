/*
 * Dagger factory that builds a new DiskProfileCache on each get call, while create returns one
 * shared factory instance held in a lazily initialised holder class.
 */
package com.seldezo.contacts.profiles;

import dagger.internal.Factory;

@SuppressWarnings("all")
public final class DiskProfileCache_Factory implements Factory<DiskProfileCache> {
  @Override
  public DiskProfileCache get() {
    return newInstance();
  }

  public static DiskProfileCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiskProfileCache newInstance() {
    return new DiskProfileCache();
  }

  private static final class InstanceHolder {
    private static final DiskProfileCache_Factory INSTANCE = new DiskProfileCache_Factory();
  }
}
