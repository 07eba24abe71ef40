package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for Accounts again and wraps it in a new AccountRemover. No
 * instance is kept.
 */
public final class UpdateAccountUseCase_Factory implements Factory<AccountRemover> {
    private final Provider<Accounts> accountsProvider;

    public UpdateAccountUseCase_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    public static UpdateAccountUseCase_Factory create(Provider<Accounts> accountsProvider) {
        return new UpdateAccountUseCase_Factory(accountsProvider);
    }

    public static AccountRemover newInstance(Accounts accounts) {
        return new AccountRemover(accounts);
    }

    @Override
    public AccountRemover get() {
        return newInstance(accountsProvider.get());
    }
}
