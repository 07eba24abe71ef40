/*
 * Wires ShouldShowEmergencyUpsellUseCase into Dagger from three dependencies: a Time source,
 * EmergencyUpsellConfig and GetAccountCreationTimestampUseCase. The factory keeps one Provider for
 * each dependency. Each get call asks every Provider for a value and passes the three results to
 * newInstance, which calls the use case constructor in that same order. The public constructor and
 * create both build the factory in the same way. newInstance can be called directly when the
 * dependencies already exist.
 */
package com.seldezo.ui.emergencyUpsell.domain;

import com.seldezo.config.EmergencyUpsellConfig;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowEmergencyUpsellUseCase_Factory implements Factory<ShouldShowEmergencyUpsellUseCase> {
  private final Provider<Time> timeProvider;

  private final Provider<EmergencyUpsellConfig> emergencyUpsellConfigProvider;

  private final Provider<GetAccountCreationTimestampUseCase> getAccountCreationTimestampUseCaseProvider;

  public ShouldShowEmergencyUpsellUseCase_Factory(Provider<Time> timeProvider,
      Provider<EmergencyUpsellConfig> emergencyUpsellConfigProvider,
      Provider<GetAccountCreationTimestampUseCase> getAccountCreationTimestampUseCaseProvider) {
    this.timeProvider = timeProvider;
    this.emergencyUpsellConfigProvider = emergencyUpsellConfigProvider;
    this.getAccountCreationTimestampUseCaseProvider = getAccountCreationTimestampUseCaseProvider;
  }

  @Override
  public ShouldShowEmergencyUpsellUseCase get() {
    // The Providers are read on every call and nothing is cached here, so whether instances are
    // shared depends on how each Provider is scoped.
    return newInstance(timeProvider.get(), emergencyUpsellConfigProvider.get(), getAccountCreationTimestampUseCaseProvider.get());
  }

  public static ShouldShowEmergencyUpsellUseCase_Factory create(Provider<Time> timeProvider,
      Provider<EmergencyUpsellConfig> emergencyUpsellConfigProvider,
      Provider<GetAccountCreationTimestampUseCase> getAccountCreationTimestampUseCaseProvider) {
    return new ShouldShowEmergencyUpsellUseCase_Factory(timeProvider, emergencyUpsellConfigProvider, getAccountCreationTimestampUseCaseProvider);
  }

  public static ShouldShowEmergencyUpsellUseCase newInstance(Time time,
      EmergencyUpsellConfig emergencyUpsellConfig,
      GetAccountCreationTimestampUseCase getAccountCreationTimestampUseCase) {
    return new ShouldShowEmergencyUpsellUseCase(time, emergencyUpsellConfig, getAccountCreationTimestampUseCase);
  }
}
