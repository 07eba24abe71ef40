/*
 * Creates SetIntroSeenAction instances from an IntroFlowRepository. The provider stays unresolved
 * until get(), and newInstance is where the action is actually built.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.ui.introflow.model.IntroFlowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetIntroSeenAction_Factory implements Factory<SetIntroSeenAction> {
    private final Provider<IntroFlowRepository> introFlowRepositoryProvider;

    public SetIntroSeenAction_Factory(Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        this.introFlowRepositoryProvider = introFlowRepositoryProvider;
    }

    @Override
    public SetIntroSeenAction get() {
        // Fetches the repository anew per call and returns a distinct action each time.
        return newInstance(introFlowRepositoryProvider.get());
    }

    public static SetIntroSeenAction_Factory create(
            Provider<IntroFlowRepository> introFlowRepositoryProvider) {
        return new SetIntroSeenAction_Factory(introFlowRepositoryProvider);
    }

    public static SetIntroSeenAction newInstance(IntroFlowRepository introFlowRepository) {
        return new SetIntroSeenAction(introFlowRepository);
    }
}
