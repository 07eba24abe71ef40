/*
 * Builds AllAccountsRemover objects from the Accounts store and a RemoveAccountUseCase, matching
 * AllAccountsRemover_Factory in inputs and output.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAllAccountsUseCaseImpl_Factory implements Factory<AllAccountsRemover> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  public RemoveAllAccountsUseCaseImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
  }

  @Override
  public AllAccountsRemover get() {
    // Each call reads both providers and constructs a new AllAccountsRemover, so this factory does
    // not share a remover between callers.
    return newInstance(accountsProvider.get(), removeAccountProvider.get());
  }

  public static RemoveAllAccountsUseCaseImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    return new RemoveAllAccountsUseCaseImpl_Factory(accountsProvider, removeAccountProvider);
  }

  /**
   * Takes plain values, letting code outside the graph build a remover without providers.
   */
  public static AllAccountsRemover newInstance(Accounts accounts,
      RemoveAccountUseCase removeAccount) {
    return new AllAccountsRemover(accounts, removeAccount);
  }
}
