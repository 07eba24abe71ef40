/*
 * Produces IapEligibility objects for Dagger. Each get call resolves an IapConfig and a
 * GetActiveAccountUseCase from the stored providers and constructs a new eligibility object from
 * them. create merely wraps the two providers, so nothing is resolved until get runs.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.IapConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldDisplayNeedHelpUseCase_Factory implements Factory<IapEligibility> {
  private final Provider<IapConfig> configProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public ShouldDisplayNeedHelpUseCase_Factory(Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.configProvider = configProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public IapEligibility get() {
    // Config is resolved before the account use case. A null provider throws NullPointerException
    // here and no object is built.
    return newInstance(configProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static ShouldDisplayNeedHelpUseCase_Factory create(Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new ShouldDisplayNeedHelpUseCase_Factory(configProvider, getActiveAccountUseCaseProvider);
  }

  public static IapEligibility newInstance(IapConfig config,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new IapEligibility(config, getActiveAccountUseCase);
  }
}
