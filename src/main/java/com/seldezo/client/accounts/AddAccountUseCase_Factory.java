/*
 * Dagger factory for AddAccountUseCase. get() asks the Accounts provider for a value on every call
 * and builds a new use case around it, and newInstance does the construction for callers already
 * holding Accounts.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAccountUseCase_Factory implements Factory<AddAccountUseCase> {
    private final Provider<Accounts> accountsProvider;

    public AddAccountUseCase_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    public static AddAccountUseCase_Factory create(Provider<Accounts> accountsProvider) {
        return new AddAccountUseCase_Factory(accountsProvider);
    }

    public static AddAccountUseCase newInstance(Accounts accounts) {
        return new AddAccountUseCase(accounts);
    }

    @Override
    public AddAccountUseCase get() {
        return newInstance(accountsProvider.get());
    }
}
