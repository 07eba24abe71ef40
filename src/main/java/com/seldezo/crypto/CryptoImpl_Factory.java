/*
 * Supplies CryptoImpl to Dagger with no dependencies; the holder class creates the single factory
 * on first use of create, and each get makes a new CryptoImpl.
 */
package com.seldezo.crypto;

import dagger.internal.Factory;

public final class CryptoImpl_Factory implements Factory<CryptoImpl> {
  @Override
  public CryptoImpl get() {
    return newInstance();
  }

  public static CryptoImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoImpl newInstance() {
    return new CryptoImpl();
  }

  private static final class InstanceHolder {
    private static final CryptoImpl_Factory INSTANCE = new CryptoImpl_Factory();
  }
}
