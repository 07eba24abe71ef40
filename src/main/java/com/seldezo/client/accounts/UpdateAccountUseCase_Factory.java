package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() asks the provider for Accounts again and wraps it in a new UpdateAccountUseCase. No
 * instance is kept.
 */
public final class UpdateAccountUseCase_Factory implements Factory<UpdateAccountUseCase> {
    private final Provider<Accounts> accountsProvider;

    public UpdateAccountUseCase_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    public static UpdateAccountUseCase_Factory create(Provider<Accounts> accountsProvider) {
        return new UpdateAccountUseCase_Factory(accountsProvider);
    }

    public static UpdateAccountUseCase newInstance(Accounts accounts) {
        return new UpdateAccountUseCase(accounts);
    }

    @Override
    public UpdateAccountUseCase get() {
        return newInstance(accountsProvider.get());
    }
}
