/*
 * Builds a new IapEligibility on every get call from an IapConfig and a GetActiveAccountUseCase,
 * both resolved from providers at that moment. create stores the providers without resolving them.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.IapConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapEligibility_Factory implements Factory<IapEligibility> {
  private final Provider<IapConfig> configProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider;

  public IapEligibility_Factory(Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    this.configProvider = configProvider;
    this.getActiveAccountUseCaseProvider = getActiveAccountUseCaseProvider;
  }

  @Override
  public IapEligibility get() {
    // Config is requested first, then the active account use case. The eligibility object only
    // ever sees resolved instances, never the providers.
    return newInstance(configProvider.get(), getActiveAccountUseCaseProvider.get());
  }

  public static IapEligibility_Factory create(Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountUseCaseProvider) {
    return new IapEligibility_Factory(configProvider, getActiveAccountUseCaseProvider);
  }

  public static IapEligibility newInstance(IapConfig config,
      GetActiveAccountUseCase getActiveAccountUseCase) {
    return new IapEligibility(config, getActiveAccountUseCase);
  }
}
