/*
 * Produces LinkInviteRepositoryImpl objects for the injection graph. create stores five providers;
 * each get resolves accounts, crypto, the dispatcher and the logger into values, yet hands the
 * HttpClient provider over as is, leaving the repository to pull a client only when it needs one.
 * newInstance is the plain constructor call behind get.
 */
package com.seldezo.ui.linkinvitecoworkers.data;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;
import com.seldezo.network.HttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LinkInviteRepositoryImpl_Factory implements Factory<LinkInviteRepositoryImpl> {
    /**
     * Unlike the other four fields, this provider reaches the repository unresolved rather than
     * being turned into a value in get.
     */
    private final Provider<HttpClient> httpClientProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<CoroutineDispatcher> mainDispatcherProvider;
    private final Provider<Logger> loggerProvider;

    public LinkInviteRepositoryImpl_Factory(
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
     * Builds a new repository per call; accounts, crypto, dispatcher and logger are resolved now,
     * in that order.
     */
    @Override
    public LinkInviteRepositoryImpl get() {
        return newInstance(httpClientProvider, accountsProvider.get(), cryptoProvider.get(), mainDispatcherProvider.get(), loggerProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public static LinkInviteRepositoryImpl_Factory create(
            Provider<HttpClient> httpClientProvider,
            Provider<Accounts> accountsProvider,
            Provider<Crypto> cryptoProvider,
            Provider<CoroutineDispatcher> mainDispatcherProvider,
            Provider<Logger> loggerProvider) {
        return new LinkInviteRepositoryImpl_Factory(
                httpClientProvider, accountsProvider, cryptoProvider, mainDispatcherProvider, loggerProvider);
    }

    /**
     * Direct construction path; argument order mirrors the repository constructor, with the HTTP
     * client still given as a Provider.
     */
    public static LinkInviteRepositoryImpl newInstance(
            Provider<HttpClient> httpClientProvider,
            Accounts accounts,
            Crypto crypto,
            CoroutineDispatcher mainDispatcher,
            Logger logger) {
        return new LinkInviteRepositoryImpl(httpClientProvider, accounts, crypto, mainDispatcher, logger);
    }
}
