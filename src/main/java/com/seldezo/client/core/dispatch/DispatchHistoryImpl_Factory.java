/*
 * Builds DispatchHistoryRecorder objects for Dagger from three providers. get resolves the
 * active-account use case and Crypto at once. It passes the History provider itself, so the
 * recorder decides when to obtain a History instead of receiving one fixed instance at
 * construction.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.History;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchHistoryImpl_Factory implements Factory<DispatchHistoryRecorder> {
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<Crypto> cryptoProvider;
    private final Provider<History> getHistoryProvider;

    /**
     * Providers are stored as given, in the same order create forwards them; none is dereferenced
     * until get.
     */
    public DispatchHistoryImpl_Factory(Provider<GetActiveAccountUseCase> provider, Provider<History> provider2, Provider<Crypto> provider3) {
        this.activeAccountProvider = provider;
        this.getHistoryProvider = provider2;
        this.cryptoProvider = provider3;
    }

    public static DispatchHistoryImpl_Factory create(Provider<GetActiveAccountUseCase> activeAccount, Provider<History> getHistory, Provider<Crypto> crypto) {
        return new DispatchHistoryImpl_Factory(activeAccount, getHistory, crypto);
    }

    /**
     * Takes History as a Provider, which is why get passes the field itself rather than calling
     * get on it.
     */
    public static DispatchHistoryRecorder newInstance(GetActiveAccountUseCase activeAccount, Provider<History> getHistory, Crypto crypto) {
        return new DispatchHistoryRecorder(activeAccount, getHistory, crypto);
    }

    @Override
    public DispatchHistoryRecorder get() {
        // Building the recorder does not build History; only the account use case and Crypto are
        // created during this call.
        return newInstance(this.activeAccountProvider.get(), this.getHistoryProvider, this.cryptoProvider.get());
    }
}
