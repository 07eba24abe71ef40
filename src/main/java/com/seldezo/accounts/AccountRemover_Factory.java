/*
 * Produces AccountRemover objects, which need no dependencies, through one shared factory.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

public final class AccountRemover_Factory implements Factory<AccountRemover> {
  @Override
  public AccountRemover get() {
    return newInstance();
  }

  public static AccountRemover_Factory create() {
    // The holder class loads on the first call, creating the single factory lazily; later calls
    // return that same factory.
    return InstanceHolder.INSTANCE;
  }

  public static AccountRemover newInstance() {
    return new AccountRemover();
  }

  private static final class InstanceHolder {
    private static final AccountRemover_Factory INSTANCE = new AccountRemover_Factory();
  }
}
