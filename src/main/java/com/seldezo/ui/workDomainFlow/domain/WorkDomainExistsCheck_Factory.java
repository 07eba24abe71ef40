/*
 * Supplies WorkDomainExistsCheck objects built around a WorkDomainRepository from one provider.
 * The constructor or create saves the provider, which is resolved only in get(). get() returns a
 * new check on every call via newInstance.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainExistsCheck_Factory implements Factory<WorkDomainExistsCheck> {
    private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

    public WorkDomainExistsCheck_Factory(Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        this.workEmailRepositoryProvider = workEmailRepositoryProvider;
    }

    @Override
    public WorkDomainExistsCheck get() {
        return newInstance(workEmailRepositoryProvider.get());
    }

    public static WorkDomainExistsCheck_Factory create(
            Provider<WorkDomainRepository> workEmailRepositoryProvider) {
        return new WorkDomainExistsCheck_Factory(workEmailRepositoryProvider);
    }

    /**
     * Constructs directly from a resolved repository, with no provider involved.
     */
    public static WorkDomainExistsCheck newInstance(WorkDomainRepository workEmailRepository) {
        return new WorkDomainExistsCheck(workEmailRepository);
    }
}
