/*
 * Creates IntroFlowUseCase instances from eight dependencies held as providers. Construction,
 * whether direct or through create(), only records the providers. get() is where they are
 * resolved, one by one, and the resolved values go through newInstance into the IntroFlowUseCase
 * constructor. Code that already has the eight values can bypass the providers by calling
 * newInstance itself.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.PrimingScreenConfig;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.ui.introflow.model.IntroFlowRepository;
import com.seldezo.ui.linkinvitecoworkers.domain.SignedInInviteEligibility;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntroFlowUseCase_Factory implements Factory<IntroFlowUseCase> {
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<SignInManager> signInManagerProvider;
    private final Provider<PrimingScreenConfig> primingScreenConfigProvider;
    private final Provider<Permissions> permissionsProvider;
    private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;
    private final Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider;
    private final Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider;
    private final Provider<IntroFlowRepository> introFlowRepositoryProvider;

    /**
     * Only stores references. No provider is asked for a value yet, so the factory can be built
     * before any of its dependencies exist.
     */
    public IntroFlowUseCase_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<SignInManager> signInManagerProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Permissions> permissionsProvider, Provider<UserCategorizationFlow> userCategorizationManagerProvider, Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider, Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider, Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        this.activeAccountProvider = activeAccountProvider;
        this.signInManagerProvider = signInManagerProvider;
        this.primingScreenConfigProvider = primingScreenConfigProvider;
        this.permissionsProvider = permissionsProvider;
        this.userCategorizationManagerProvider = userCategorizationManagerProvider;
        this.shouldShowLinkInviteOnboardingFlowUseCaseProvider = shouldShowLinkInviteOnboardingFlowUseCaseProvider;
        this.shouldShowConsoleDesktopAsoFlowUseCaseProvider = shouldShowConsoleDesktopAsoFlowUseCaseProvider;
        this.introFlowRepositoryProvider = introFlowRepositoryProvider;
    }

    @Override
    public IntroFlowUseCase get() {
        // Each call re-queries all eight providers in the order written and passes the results
        // positionally. A provider that returns a new object each time produces a distinct
        // dependency for every use case. An exception from any provider aborts the call before
        // IntroFlowUseCase is constructed.
        return newInstance(activeAccountProvider.get(), signInManagerProvider.get(), primingScreenConfigProvider.get(), permissionsProvider.get(), userCategorizationManagerProvider.get(), shouldShowLinkInviteOnboardingFlowUseCaseProvider.get(), shouldShowConsoleDesktopAsoFlowUseCaseProvider.get(), introFlowRepositoryProvider.get());
    }

    /**
     * Static way to obtain the factory, identical to calling the constructor with the same
     * providers in the same order.
     */
    public static IntroFlowUseCase_Factory create(Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<SignInManager> signInManagerProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Permissions> permissionsProvider, Provider<UserCategorizationFlow> userCategorizationManagerProvider, Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider, Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider, Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        return new IntroFlowUseCase_Factory(activeAccountProvider, signInManagerProvider, primingScreenConfigProvider, permissionsProvider, userCategorizationManagerProvider, shouldShowLinkInviteOnboardingFlowUseCaseProvider, shouldShowConsoleDesktopAsoFlowUseCaseProvider, introFlowRepositoryProvider);
    }

    /**
     * Takes fully resolved values and calls the constructor with them in matching order. No
     * validation happens here, so whatever the caller passes, null included, goes straight
     * through.
     */
    public static IntroFlowUseCase newInstance(GetActiveAccountUseCase activeAccount, SignInManager signInManager, PrimingScreenConfig primingScreenConfig, Permissions permissions, UserCategorizationFlow userCategorizationManager, SignedInInviteEligibility shouldShowLinkInviteOnboardingFlowUseCase, ShouldShowConsoleDesktopAsoFlowUseCase shouldShowConsoleDesktopAsoFlowUseCase, IntroFlowRepository introFlowRepository) {
        return new IntroFlowUseCase(activeAccount, signInManager, primingScreenConfig, permissions, userCategorizationManager, shouldShowLinkInviteOnboardingFlowUseCase, shouldShowConsoleDesktopAsoFlowUseCase, introFlowRepository);
    }
}
