/*
 * Creates WorkTrialResultFlow objects around a WorkDomainRepository taken from one provider.
 * create and the constructor just keep the provider. get() resolves it each time and delegates to
 * newInstance for a new object.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkTrialResultFlow_Factory implements Factory<WorkTrialResultFlow> {
    private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

    public WorkTrialResultFlow_Factory(Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        this.workEmailRepositoryProvider = workEmailRepositoryProvider;
    }

    @Override
    public WorkTrialResultFlow get() {
        return newInstance(workEmailRepositoryProvider.get());
    }

    public static WorkTrialResultFlow_Factory create(
            Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        return new WorkTrialResultFlow_Factory(workEmailRepositoryProvider);
    }

    /**
     * Direct constructor path for code that already holds a repository.
     */
    public static WorkTrialResultFlow newInstance(WorkDomainRepository workEmailRepository) {
        return new WorkTrialResultFlow(workEmailRepository);
    }
}
