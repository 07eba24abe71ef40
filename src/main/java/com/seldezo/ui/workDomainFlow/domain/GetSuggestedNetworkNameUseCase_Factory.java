/*
 * Builds CompanyDomainNormalizer objects from one WorkDomainRepository provider. The provider is
 * kept untouched until get(), which resolves it and hands the repository to newInstance, returning
 * a fresh normalizer each time.
 */
package com.seldezo.ui.workDomainFlow.domain;

import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSuggestedNetworkNameUseCase_Factory implements Factory<CompanyDomainNormalizer> {
  private final Provider<WorkDomainRepository> workEmailRepositoryProvider;

  public GetSuggestedNetworkNameUseCase_Factory(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    this.workEmailRepositoryProvider = workEmailRepositoryProvider;
  }

  @Override
  public CompanyDomainNormalizer get() {
    return newInstance(workEmailRepositoryProvider.get());
  }

  public static GetSuggestedNetworkNameUseCase_Factory create(
      Provider<WorkDomainRepository> workEmailRepositoryProvider) {
    return new GetSuggestedNetworkNameUseCase_Factory(workEmailRepositoryProvider);
  }

  /**
   * Static constructor route for callers holding a repository; it takes no Provider.
   */
  public static CompanyDomainNormalizer newInstance(
      WorkDomainRepository workEmailRepository) {
    return new CompanyDomainNormalizer(workEmailRepository);
  }
}
