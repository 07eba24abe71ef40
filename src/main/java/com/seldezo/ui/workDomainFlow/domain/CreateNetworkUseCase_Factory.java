/*
 * Produces WorkTrialResultFlow objects from a WorkDomainRepository provider. Construction and
 * create only store the provider. Each get() resolves it and constructs a new WorkTrialResultFlow
 * through newInstance.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNetworkUseCase_Factory implements Factory<WorkTrialResultFlow> {
  private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

  public CreateNetworkUseCase_Factory(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    this.workEmailRepositoryProvider = workEmailRepositoryProvider;
  }

  /**
   * Resolving here rather than in the constructor means a failing repository provider only
   * surfaces when an object is actually requested.
   */
  @Override
  public WorkTrialResultFlow get() {
    return newInstance(workEmailRepositoryProvider.get());
  }

  public static CreateNetworkUseCase_Factory create(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    return new CreateNetworkUseCase_Factory(workEmailRepositoryProvider);
  }

  public static WorkTrialResultFlow newInstance(
      WorkDomainRepository workEmailRepository) {
    return new WorkTrialResultFlow(workEmailRepository);
  }
}
