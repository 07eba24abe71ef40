/*
 * Builds IntroFlowUseCase objects from eight injected dependencies. The constructor, or the static
 * create(), only stores the eight providers, and nothing is resolved until get(). get() asks each
 * provider for a value and hands the results to newInstance, the single place in this class that
 * calls the IntroFlowUseCase constructor. Callers that already hold every dependency can call
 * newInstance directly and skip the providers entirely.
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

public final class GetActiveAccountIntroFlowUseCaseImpl_Factory implements Factory<IntroFlowUseCase> {
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<SignInManager> signInManagerProvider;
    private final Provider<PrimingScreenConfig> primingScreenConfigProvider;
    private final Provider<Permissions> permissionsProvider;
    private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;
    private final Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider;
    private final Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider;
    private final Provider<IntroFlowRepository> introFlowRepositoryProvider;
    /**
     * Keeps the providers without calling get() on any of them. Building the factory therefore
     * never triggers creation of the dependencies, and a dependency that is expensive or not yet
     * ready is only touched once a use case is requested.
     */
    public GetActiveAccountIntroFlowUseCaseImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<SignInManager> signInManagerProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Permissions> permissionsProvider, Provider<UserCategorizationFlow> userCategorizationManagerProvider, Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider, Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider, Provider<IntroFlowRepository> introFlowRepositoryProvider) {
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
        // Calls every provider's get() on each invocation, left to right in parameter order.
        // Unless a provider hands back a shared instance, every call builds a fresh
        // IntroFlowUseCase with fresh dependencies. If any provider throws, the providers after it
        // are not queried and the use case is not built.
        return newInstance(activeAccountProvider.get(), signInManagerProvider.get(), primingScreenConfigProvider.get(), permissionsProvider.get(), userCategorizationManagerProvider.get(), shouldShowLinkInviteOnboardingFlowUseCaseProvider.get(), shouldShowConsoleDesktopAsoFlowUseCaseProvider.get(), introFlowRepositoryProvider.get());
    }

    /**
     * Static equivalent of the constructor. The argument order must match the constructor. Each
     * Provider has a distinct type argument, so a swapped pair fails to compile rather than wiring
     * the wrong dependency.
     */
    public static GetActiveAccountIntroFlowUseCaseImpl_Factory create(Provider<GetActiveAccountUseCase> activeAccountProvider, Provider<SignInManager> signInManagerProvider, Provider<PrimingScreenConfig> primingScreenConfigProvider, Provider<Permissions> permissionsProvider, Provider<UserCategorizationFlow> userCategorizationManagerProvider, Provider<SignedInInviteEligibility> shouldShowLinkInviteOnboardingFlowUseCaseProvider, Provider<ShouldShowConsoleDesktopAsoFlowUseCase> shouldShowConsoleDesktopAsoFlowUseCaseProvider, Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        return new GetActiveAccountIntroFlowUseCaseImpl_Factory(activeAccountProvider, signInManagerProvider, primingScreenConfigProvider, permissionsProvider, userCategorizationManagerProvider, shouldShowLinkInviteOnboardingFlowUseCaseProvider, shouldShowConsoleDesktopAsoFlowUseCaseProvider, introFlowRepositoryProvider);
    }

    /**
     * Forwards the already resolved values straight to the IntroFlowUseCase constructor in the
     * same order. Nothing is checked here, so a null dependency reaches the constructor unchanged.
     */
    public static IntroFlowUseCase newInstance(GetActiveAccountUseCase activeAccount, SignInManager signInManager, PrimingScreenConfig primingScreenConfig, Permissions permissions, UserCategorizationFlow userCategorizationManager, SignedInInviteEligibility shouldShowLinkInviteOnboardingFlowUseCase, ShouldShowConsoleDesktopAsoFlowUseCase shouldShowConsoleDesktopAsoFlowUseCase, IntroFlowRepository introFlowRepository) {
        return new IntroFlowUseCase(activeAccount, signInManager, primingScreenConfig, permissions, userCategorizationManager, shouldShowLinkInviteOnboardingFlowUseCase, shouldShowConsoleDesktopAsoFlowUseCase, introFlowRepository);
    }
}
