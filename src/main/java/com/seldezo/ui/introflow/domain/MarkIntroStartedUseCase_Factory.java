/*
 * Produces SetIntroDismissedAction objects backed by an IntroFlowRepository. The repository
 * provider is kept unresolved until get(), which fetches the repository and passes it to
 * newInstance for construction.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.ui.introflow.model.IntroFlowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkIntroStartedUseCase_Factory implements Factory<SetIntroDismissedAction> {
    private final Provider<IntroFlowRepository> introFlowRepositoryProvider;
    public MarkIntroStartedUseCase_Factory(Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        this.introFlowRepositoryProvider = introFlowRepositoryProvider;
    }

    @Override
    public SetIntroDismissedAction get() {
        // Each call yields a separate action. Repository sharing is decided by the provider, not
        // by this class.
        return newInstance(introFlowRepositoryProvider.get());
    }

    public static MarkIntroStartedUseCase_Factory create(
            Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        return new MarkIntroStartedUseCase_Factory(introFlowRepositoryProvider);
    }

    public static SetIntroDismissedAction newInstance(IntroFlowRepository introFlowRepository) {
        return new SetIntroDismissedAction(introFlowRepository);
    }
}
