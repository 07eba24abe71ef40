/*
 * Dagger factory for ContactTagCache with no dependencies: get() and newInstance() build a new
 * cache on each call, and create() returns one shared factory from a nested holder class.
 */
package com.seldezo.contacts;

import dagger.internal.Factory;

public final class UpsellTagManagerImpl_Factory implements Factory<ContactTagCache> {
  @Override
  public ContactTagCache get() {
    return newInstance();
  }

  public static UpsellTagManagerImpl_Factory create() {
    return UpsellTagManagerImplHolder.INSTANCE;
  }

  public static ContactTagCache newInstance() {
    return new ContactTagCache();
  }

  public static final class UpsellTagManagerImplHolder {
    private static final UpsellTagManagerImpl_Factory INSTANCE = new UpsellTagManagerImpl_Factory();

    private UpsellTagManagerImplHolder() {}
  }
}
