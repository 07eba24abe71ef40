/*
 * Dagger factory that supplies AccountRemover from a Provider of Accounts. get() resolves Accounts
 * and hands it to newInstance, which callers can also use directly with an Accounts they already
 * hold.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Yields AccountRemover. Each get() resolves Accounts again and builds a new instance, with
 * nothing cached.
 */
public final class AccountRemover_Factory
    implements Factory<AccountRemover> {

    private final Provider<Accounts> accountsProvider;

    public AccountRemover_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    @Override
    public AccountRemover get() {
        // Accounts is fetched before construction, so if the provider throws, the exception leaves
        // get() and no AccountRemover is made.
        return newInstance(accountsProvider.get());
    }

    public static AccountRemover_Factory create(Provider<Accounts> accountsProvider) {
        return new AccountRemover_Factory(accountsProvider);
    }

    public static AccountRemover newInstance(Accounts accounts) {
        return new AccountRemover(accounts);
    }
}
