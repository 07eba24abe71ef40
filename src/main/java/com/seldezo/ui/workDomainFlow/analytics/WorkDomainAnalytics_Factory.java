/*
 * Supplies WorkDomainAnalytics objects to Dagger, holding providers for the analytics controller,
 * accounts and crypto instead of the objects themselves. Nothing is resolved when the factory is
 * built. Each get() resolves every provider and passes the results to newInstance, which calls the
 * constructor directly.
 */
package com.seldezo.ui.workDomainFlow.analytics;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainAnalytics_Factory implements Factory<WorkDomainAnalytics> {
    private final Provider<AnalyticsController> analyticsProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<Crypto> cryptoProvider;

    public WorkDomainAnalytics_Factory(Provider<AnalyticsController> analyticsProvider,
                                       Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider) {
        this.analyticsProvider = analyticsProvider;
        this.accountsProvider = accountsProvider;
        this.cryptoProvider = cryptoProvider;
    }

    /**
     * Returns a new WorkDomainAnalytics on every call, since newInstance always invokes the
     * constructor and nothing here keeps the result.
     */
    @Override
    public WorkDomainAnalytics get() {
        return newInstance(analyticsProvider.get(), accountsProvider.get(), cryptoProvider.get());
    }

    public static WorkDomainAnalytics_Factory create(
            Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider,
            Provider<Crypto> cryptoProvider) {
        return new WorkDomainAnalytics_Factory(analyticsProvider, accountsProvider, cryptoProvider);
    }

    /**
     * Takes already-resolved dependencies, so callers that hold the instances can build one
     * without any Provider.
     */
    public static WorkDomainAnalytics newInstance(AnalyticsController analytics, Accounts accounts,
                                                  Crypto crypto) {
        return new WorkDomainAnalytics(analytics, accounts, crypto);
    }
}
