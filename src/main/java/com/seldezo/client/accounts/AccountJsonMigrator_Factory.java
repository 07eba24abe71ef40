/*
 * Dagger factory that builds an AccountJsonMigrator. Each get call pulls a fresh Accounts from the
 * injected provider and passes it to the constructor.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountJsonMigrator_Factory implements Factory<AccountJsonMigrator> {
  private final Provider<Accounts> accountsProvider;

  public AccountJsonMigrator_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountJsonMigrator get() {
    return newInstance(accountsProvider.get());
  }

  public static AccountJsonMigrator_Factory create(Provider<Accounts> accountsProvider) {
    return new AccountJsonMigrator_Factory(accountsProvider);
  }

  /**
   * Static path for callers that already hold an Accounts value, so no provider is involved.
   */
  public static AccountJsonMigrator newInstance(Accounts accounts) {
    return new AccountJsonMigrator(accounts);
  }
}
