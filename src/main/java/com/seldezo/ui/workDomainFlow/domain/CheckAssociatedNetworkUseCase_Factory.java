/*
 * Produces WorkEmailTrialCheck objects from a single WorkDomainRepository provider. The
 * constructor and create only store the provider, which is resolved inside get(). get() then
 * builds a new check each time through newInstance.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckAssociatedNetworkUseCase_Factory implements Factory<WorkEmailTrialCheck> {
  private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

  public CheckAssociatedNetworkUseCase_Factory(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    this.workEmailRepositoryProvider = workEmailRepositoryProvider;
  }

  @Override
  public WorkEmailTrialCheck get() {
    return newInstance(workEmailRepositoryProvider.get());
  }

  public static CheckAssociatedNetworkUseCase_Factory create(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    return new CheckAssociatedNetworkUseCase_Factory(workEmailRepositoryProvider);
  }

  /**
   * Direct route for callers that already hold a repository, skipping the provider.
   */
  public static WorkEmailTrialCheck newInstance(
      WorkDomainRepository workEmailRepository) {
    return new WorkEmailTrialCheck(workEmailRepository);
  }
}
