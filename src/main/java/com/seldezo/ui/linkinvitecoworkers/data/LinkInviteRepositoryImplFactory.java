/*
 * Builds LinkInviteRepositoryImpl objects from five providers stored at construction. Each get
 * resolves the accounts, crypto, dispatcher and logger providers into values but passes the
 * HttpClient provider through unresolved, so the repository decides when, and how often, to obtain
 * a client. create only wraps the providers; newInstance is the direct constructor call taking the
 * same arguments in the same order.
 */
package com.seldezo.ui.linkinvitecoworkers.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LinkInviteRepositoryImplFactory implements Factory<LinkInviteRepositoryImpl> {

    private final Provider<HttpClient> httpClientProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;
    private final Provider<Logger> loggerProvider;

    public LinkInviteRepositoryImplFactory(
            Provider<HttpClient> httpClientProvider,
            Provider<Accounts> accountsProvider,
            Provider<Crypto> cryptoProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<Logger> loggerProvider) {
        this.httpClientProvider = httpClientProvider;
        this.accountsProvider = accountsProvider;
        this.cryptoProvider = cryptoProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * A new repository is made on every call; the four resolved dependencies are fetched in
     * parameter order, and a failure in any one of them aborts construction.
     */
    @Override
    public LinkInviteRepositoryImpl get() {
        // httpClientProvider is passed without calling get, so no HttpClient is created while the
        // repository is built; the repository receives the provider itself.
        return newInstance(
                httpClientProvider, accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get(), loggerProvider.get());
    }

    public static LinkInviteRepositoryImplFactory create(
            Provider<HttpClient> httpClientProvider,
            Provider<Accounts> accountsProvider,
            Provider<Crypto> cryptoProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<Logger> loggerProvider
    ) {
        return new LinkInviteRepositoryImplFactory(
                httpClientProvider, accountsProvider, cryptoProvider, mainDispatcherProvider, loggerProvider);
    }

    /**
     * Direct callers must supply a Provider for the HTTP client, not a client, matching the
     * repository constructor.
     */
    public static LinkInviteRepositoryImpl newInstance(
            Provider<HttpClient> httpClientProvider,
            Accounts accounts,
            Crypto crypto,
            CoroutineDispatcher mainDispatcher,
            Logger logger
    ) {
        return new LinkInviteRepositoryImpl(
                httpClientProvider, accounts, crypto, mainDispatcher, logger);
    }
}
