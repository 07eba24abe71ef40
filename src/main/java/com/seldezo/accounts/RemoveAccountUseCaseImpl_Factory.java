/*
 * Yields AccountRemover objects, which have no dependencies, through a single shared factory
 * instance.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class RemoveAccountUseCaseImpl_Factory implements Factory<AccountRemover> {
  @Override
  public AccountRemover get() {
    return newInstance();
  }

  public static RemoveAccountUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AccountRemover newInstance() {
    return new AccountRemover();
  }

  public static final class InstanceHolder {
    private static final RemoveAccountUseCaseImpl_Factory INSTANCE = new RemoveAccountUseCaseImpl_Factory();

    /**
     * The private constructor keeps the holder from being instantiated; the holder exists only to
     * hold INSTANCE.
     */
    private InstanceHolder() {}
  }
}
