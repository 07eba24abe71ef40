/*
 * Supplies ObserveIapStatus instances, building a new one on every get call. The repository,
 * config, active account use case, time and ThrottleChecker providers are all resolved during that
 * call, left to right, and the results go to the constructor. The status object therefore holds
 * concrete dependencies fixed when it was built. create stores the providers; newInstance builds
 * directly from values.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.IapConfig;
import com.seldezo.ui.iap.data.SupportRepository;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObserveIapStatus_Factory implements Factory<ObserveIapStatus> {
  private final Provider<SupportRepository> repositoryProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Time> timeProvider;

  /**
   * A ThrottleChecker is itself a dependency here, so each status object is built with whichever
   * checker this provider returns at that moment.
   */
  private final Provider<ThrottleChecker> checkThrottlingProvider;

  public ObserveIapStatus_Factory(Provider<SupportRepository> repositoryProvider,
      Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Time> timeProvider,
      Provider<ThrottleChecker> checkThrottlingProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.timeProvider = timeProvider;
    this.checkThrottlingProvider = checkThrottlingProvider;
  }

  @Override
  public ObserveIapStatus get() {
    // Five provider calls run before the constructor. A null provider or a provider that throws
    // stops construction, and no ObserveIapStatus is returned.
    return newInstance(repositoryProvider.get(), configProvider.get(), getActiveAccountProvider.get(), timeProvider.get(), checkThrottlingProvider.get());
  }

  public static ObserveIapStatus_Factory create(Provider<SupportRepository> repositoryProvider,
      Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Time> timeProvider,
      Provider<ThrottleChecker> checkThrottlingProvider) {
    return new ObserveIapStatus_Factory(repositoryProvider, configProvider, getActiveAccountProvider, timeProvider, checkThrottlingProvider);
  }

  /**
   * Parameter order follows the ObserveIapStatus constructor; callers building one by hand must
   * supply all five values already resolved.
   */
  public static ObserveIapStatus newInstance(SupportRepository repository, IapConfig config,
      GetActiveAccountUseCase getActiveAccount, Time time, ThrottleChecker checkThrottling) {
    return new ObserveIapStatus(repository, config, getActiveAccount, time, checkThrottling);
  }
}
