/*
 * Dagger factory for ContactTagCache, which has no dependencies. create() hands back one shared
 * factory from a holder class, while get() builds a new cache on every call.
 */
package com.seldezo.contacts;

import dagger.internal.Factory;

public final class ContactTagCache_Factory implements Factory<ContactTagCache> {
  @Override
  public ContactTagCache get() {
    return newInstance();
  }

  public static ContactTagCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactTagCache newInstance() {
    return new ContactTagCache();
  }

  private static final class InstanceHolder {
    private static final ContactTagCache_Factory INSTANCE = new ContactTagCache_Factory();
  }
}
