/*
 * Produces SetIntroSeenAction objects wired to an IntroFlowRepository. The provider stored at
 * construction is only queried when get() runs, and newInstance builds the action from the
 * resolved repository.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.ui.introflow.model.IntroFlowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkIntroCompleteUseCase_Factory implements Factory<SetIntroSeenAction> {
    private final Provider<IntroFlowRepository> introFlowRepositoryProvider;
    public MarkIntroCompleteUseCase_Factory(Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        this.introFlowRepositoryProvider = introFlowRepositoryProvider;
    }

    @Override
    public SetIntroSeenAction get() {
        // A new action per call. Whether successive actions share one repository depends on what
        // the provider returns.
        return newInstance(introFlowRepositoryProvider.get());
    }

    public static MarkIntroCompleteUseCase_Factory create(
            Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        return new MarkIntroCompleteUseCase_Factory(introFlowRepositoryProvider);
    }

    public static SetIntroSeenAction newInstance(IntroFlowRepository introFlowRepository) {
        return new SetIntroSeenAction(introFlowRepository);
    }
}
