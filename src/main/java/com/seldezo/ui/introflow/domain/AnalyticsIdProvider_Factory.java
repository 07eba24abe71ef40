/*
 * Supplies AnalyticsIdProvider objects to the injection graph. get() pulls an Accounts from the
 * stored provider and passes it to newInstance, which calls the constructor, so each get() call
 * yields a new instance.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsIdProvider_Factory implements Factory<AnalyticsIdProvider> {
    /**
     * Resolved lazily, only when get() runs.
     */
    private final Provider<Accounts> accountsProvider;

    public AnalyticsIdProvider_Factory(Provider<Accounts> accountsProvider) {
        this.accountsProvider = accountsProvider;
    }

    @Override
    public AnalyticsIdProvider get() {
        return newInstance(accountsProvider.get());
    }

    public static AnalyticsIdProvider_Factory create(Provider<Accounts> accountsProvider) {
        return new AnalyticsIdProvider_Factory(accountsProvider);
    }

    public static AnalyticsIdProvider newInstance(Accounts accounts) {
        return new AnalyticsIdProvider(accounts);
    }
}
