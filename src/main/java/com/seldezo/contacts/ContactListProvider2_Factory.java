/*
 * Dagger factory that builds a ContactListProvider2 from an Accounts instance, which it takes from
 * its provider on each get().
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactListProvider2_Factory implements Factory<ContactListProvider2> {
  private final Provider<Accounts> accountsProvider;

  public ContactListProvider2_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ContactListProvider2 get() {
    return newInstance(accountsProvider.get());
  }

  public static ContactListProvider2_Factory create(Provider<Accounts> accountsProvider) {
    return new ContactListProvider2_Factory(accountsProvider);
  }

  /**
   * The parameter named accountsProvider is the resolved Accounts object, not a Provider.
   */
  public static ContactListProvider2 newInstance(Accounts accountsProvider) {
    return new ContactListProvider2(accountsProvider);
  }
}
