/*
 * Supplies ObserveIapStatus instances to Dagger and constructs a new one on each get call. All
 * five dependencies are resolved from their providers before construction, so the built object
 * receives concrete instances rather than providers. These are the support repository, the IAP
 * config, the active account use case, the time source and a ThrottleChecker. create only stores
 * the providers, and newInstance builds directly from resolved values.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.IapConfig;
import com.seldezo.ui.iap.data.SupportRepository;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateIapSupportTicketUseCase_Factory implements Factory<ObserveIapStatus> {
  private final Provider<SupportRepository> repositoryProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Time> timeProvider;

  /**
   * Resolved last in get, after the time provider, following Java's left to right argument
   * evaluation.
   */
  private final Provider<ThrottleChecker> checkThrottlingProvider;

  public CreateIapSupportTicketUseCase_Factory(Provider<SupportRepository> repositoryProvider,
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
    // Every provider is invoked once per call. With providers that hand out new objects, two get
    // calls produce two ObserveIapStatus objects that share no dependencies.
    return newInstance(repositoryProvider.get(), configProvider.get(), getActiveAccountProvider.get(), timeProvider.get(), checkThrottlingProvider.get());
  }

  public static CreateIapSupportTicketUseCase_Factory create(
      Provider<SupportRepository> repositoryProvider, Provider<IapConfig> configProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Time> timeProvider,
      Provider<ThrottleChecker> checkThrottlingProvider) {
    return new CreateIapSupportTicketUseCase_Factory(repositoryProvider, configProvider, getActiveAccountProvider, timeProvider, checkThrottlingProvider);
  }

  /**
   * Parameter order mirrors the ObserveIapStatus constructor: repository, config, account use
   * case, time, throttle checker. Reordering these arguments here would pass values to the wrong
   * constructor slots only where types coincide, and otherwise fail to compile.
   */
  public static ObserveIapStatus newInstance(SupportRepository repository, IapConfig config,
      GetActiveAccountUseCase getActiveAccountUseCase, Time time, ThrottleChecker checkThrottling) {
    return new ObserveIapStatus(repository, config, getActiveAccountUseCase, time, checkThrottling);
  }
}
