/*
 * Produces WorkEmailTrialCheck objects from a single WorkDomainRepository provider. Nothing is
 * resolved at construction. get() pulls a repository from the provider per call and builds a new
 * check through newInstance.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkEmailTrialCheck_Factory implements Factory<WorkEmailTrialCheck> {
    private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

    public WorkEmailTrialCheck_Factory(Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        this.workEmailRepositoryProvider = workEmailRepositoryProvider;
    }

    /**
     * Returns a distinct WorkEmailTrialCheck on each call, since newInstance always invokes the
     * constructor.
     */
    @Override
    public WorkEmailTrialCheck get() {
        return newInstance(workEmailRepositoryProvider.get());
    }

    public static WorkEmailTrialCheck_Factory create(
            Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        return new WorkEmailTrialCheck_Factory(workEmailRepositoryProvider);
    }

    public static WorkEmailTrialCheck newInstance(WorkDomainRepository workEmailRepository) {
        return new WorkEmailTrialCheck(workEmailRepository);
    }
}
