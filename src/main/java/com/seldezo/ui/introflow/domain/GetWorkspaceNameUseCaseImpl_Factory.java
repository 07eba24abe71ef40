/*
 * Supplies AnalyticsIdProvider objects built from an Accounts. The provider stored at construction
 * is only queried in get(), and newInstance performs the actual construction.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWorkspaceNameUseCaseImpl_Factory implements Factory<AnalyticsIdProvider> {
    private final Provider<Accounts> accountsProvider;
    public GetWorkspaceNameUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    @Override
    public AnalyticsIdProvider get() {
        // Resolves Accounts again on every call, so each call returns a new AnalyticsIdProvider.
        return newInstance(accountsProvider.get());
    }

    public static GetWorkspaceNameUseCaseImpl_Factory create(Provider<Accounts> accountsProvider) {
        return new GetWorkspaceNameUseCaseImpl_Factory(accountsProvider);
    }

    public static AnalyticsIdProvider newInstance(Accounts accounts) {
        return new AnalyticsIdProvider(accounts);
    }
}
