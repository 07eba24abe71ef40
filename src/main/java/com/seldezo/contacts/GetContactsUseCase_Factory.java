/*
 * Dagger factory that produces a ContactListProvider2 from an Accounts object, resolved from the
 * provider each time get() builds a new instance.
 */
package com.seldezo.contacts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetContactsUseCase_Factory implements Factory<ContactListProvider2> {
  private final Provider<Accounts> accountsProvider;

  public GetContactsUseCase_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ContactListProvider2 get() {
    return newInstance(accountsProvider.get());
  }

  public static GetContactsUseCase_Factory create(Provider<Accounts> accountsProvider) {
    return new GetContactsUseCase_Factory(accountsProvider);
  }

  /**
   * accountsProvider here holds the resolved Accounts, as passed in by get().
   */
  public static ContactListProvider2 newInstance(Accounts accountsProvider) {
    return new ContactListProvider2(accountsProvider);
  }
}
