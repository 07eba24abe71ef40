/*
 * Also yields ShouldShowConsoleDesktopAsoFlowUseCase instances, from the same three dependencies:
 * PrimingScreenConfig, Accounts and SignInManager. The providers are held unresolved until get(),
 * which fetches one value from each and forwards them to newInstance for construction. Direct
 * callers of newInstance skip the providers altogether.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowConsoleDesktopAsoOnboardingFlowUseCase_Factory implements Factory<ShouldShowConsoleDesktopAsoFlowUseCase> {
    private final Provider<PrimingScreenConfig> primingScreenConfigProvider;
    private final Provider<Accounts> accountsProvider;
    private final Provider<SignInManager> signInManagerProvider;

    /**
     * Records the three providers only. None of them is queried until a use case is requested.
     */
    public ShouldShowConsoleDesktopAsoOnboardingFlowUseCase_Factory(Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider) {
        this.primingScreenConfigProvider = primingScreenConfigProvider;
        this.accountsProvider = accountsProvider;
        this.signInManagerProvider = signInManagerProvider;
    }

    @Override
    public ShouldShowConsoleDesktopAsoFlowUseCase get() {
        // Every call re-queries all three providers left to right and builds a new use case from
        // the results. A throwing provider prevents construction.
        return newInstance(primingScreenConfigProvider.get(), accountsProvider.get(), signInManagerProvider.get());
    }

    public static ShouldShowConsoleDesktopAsoOnboardingFlowUseCase_Factory create(Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider) {
        return new ShouldShowConsoleDesktopAsoOnboardingFlowUseCase_Factory(primingScreenConfigProvider, accountsProvider, signInManagerProvider);
    }

    /**
     * Passes the resolved values positionally to the constructor, unchecked, in the order config,
     * accounts, sign-in manager.
     */
    public static ShouldShowConsoleDesktopAsoFlowUseCase newInstance(PrimingScreenConfig primingScreenConfig, Accounts accounts, SignInManager signInManager) {
        return new ShouldShowConsoleDesktopAsoFlowUseCase(primingScreenConfig, accounts, signInManager);
    }
}
