/*
 * Supplies AllAccountsRemover objects, built from the Accounts store and a RemoveAccountUseCase
 * that the remover receives as its removeAccount argument.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllAccountsRemover_Factory implements Factory<AllAccountsRemover> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  public AllAccountsRemover_Factory(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
  }

  @Override
  public AllAccountsRemover get() {
    // Both dependencies are fetched anew on each call, so each AllAccountsRemover gets whatever
    // instances the bindings yield at that moment.
    return newInstance(accountsProvider.get(), removeAccountProvider.get());
  }

  public static AllAccountsRemover_Factory create(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    return new AllAccountsRemover_Factory(accountsProvider, removeAccountProvider);
  }

  public static AllAccountsRemover newInstance(Accounts accounts,
      RemoveAccountUseCase removeAccount) {
    return new AllAccountsRemover(accounts, removeAccount);
  }
}
