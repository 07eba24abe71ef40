/*
 * Supplies WorkDomainExistsCheck objects from one WorkDomainRepository provider. create and the
 * constructor only keep the provider. get() resolves it on every call and passes the repository to
 * newInstance, so each call returns a new check.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckWorkDomainUseCase_Factory implements Factory<WorkDomainExistsCheck> {
  private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

  public CheckWorkDomainUseCase_Factory(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    this.workEmailRepositoryProvider = workEmailRepositoryProvider;
  }

  /**
   * Asks the provider once per call; whether the same repository comes back each time depends on
   * that provider.
   */
  @Override
  public WorkDomainExistsCheck get() {
    return newInstance(workEmailRepositoryProvider.get());
  }

  public static CheckWorkDomainUseCase_Factory create(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    return new CheckWorkDomainUseCase_Factory(workEmailRepositoryProvider);
  }

  public static WorkDomainExistsCheck newInstance(
      WorkDomainRepository workEmailRepository) {
    return new WorkDomainExistsCheck(workEmailRepository);
  }
}
