/*
 * Builds WorkDomainRepository2 instances for Dagger from providers of an HTTP client, logger,
 * accounts, crypto and a coroutine dispatcher. get() resolves four of the five providers and
 * passes the HTTP client provider through unresolved, so the repository receives a Provider and
 * decides itself when to obtain a client. create wraps the providers without resolving any, and
 * newInstance calls the constructor directly.
 */
package com.seldezo.ui.workDomainFlow.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkDomainRepository2_Factory implements Factory<WorkDomainRepository2> {
    private final Provider<HttpClient> httpClientProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<Crypto> cryptoProvider;
    /**
     * Supplies the dispatcher that the repository receives as mainDispatcher; it is resolved on
     * each get().
     */
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    public WorkDomainRepository2_Factory(Provider<HttpClient> httpClientProvider,
                                         Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
                                         Provider<Crypto> cryptoProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
        this.httpClientProvider = httpClientProvider;
        this.loggerProvider = loggerProvider;
        this.accountsProvider = accountsProvider;
        this.cryptoProvider = cryptoProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

    /**
     * The first argument is the provider itself, not httpClientProvider.get(), so no HTTP client
     * is obtained while the repository is being built. The other four are resolved left to right.
     */
    @Override
    public WorkDomainRepository2 get() {
        return newInstance(httpClientProvider, loggerProvider.get(), accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get());
    }

    public static WorkDomainRepository2_Factory create(Provider<HttpClient> httpClientProvider,
                                                       Provider<Logger> loggerProvider, Provider<Accounts> accountsProvider,
                                                       Provider<Crypto> cryptoProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
        return new WorkDomainRepository2_Factory(httpClientProvider, loggerProvider, accountsProvider, cryptoProvider, mainDispatcherProvider);
    }

    public static WorkDomainRepository2 newInstance(Provider<HttpClient> httpClientProvider, Logger logger, Accounts accounts,
                                                    Crypto crypto, CoroutineDispatcher mainDispatcher) {
        return new WorkDomainRepository2(httpClientProvider, logger, accounts, crypto, mainDispatcher);
    }
}
