/*
 * Supplies VoiceCommandsEnabledUseCaseImpl objects. Five providers are stored at construction.
 * Each get() resolves all five at once and passes the values, in the same order, to newInstance,
 * which calls the implementation's constructor. Nothing is cached, so each get() builds a fresh
 * use case.
 */
package com.seldezo.speech;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VoiceCommandsEnabledUseCaseImpl_Factory implements Factory<VoiceCommandsEnabledUseCaseImpl> {
  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Only stores the providers. None is resolved until get() runs, so building the factory does not
   * create any dependency.
   */
  public VoiceCommandsEnabledUseCaseImpl_Factory(
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.getActiveAccountProvider = getActiveAccountProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public VoiceCommandsEnabledUseCaseImpl get() {
    // Resolution here is eager: all five get() calls finish before the use case exists, so a
    // failing dependency surfaces at this point rather than on first use.
    return newInstance(getActiveAccountProvider.get(), configProvider.get(), pttBusProvider.get(), firebaseConfigProvider.get(), mainDispatcherProvider.get());
  }

  public static VoiceCommandsEnabledUseCaseImpl_Factory create(
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new VoiceCommandsEnabledUseCaseImpl_Factory(getActiveAccountProvider, configProvider, pttBusProvider, firebaseConfigProvider, mainDispatcherProvider);
  }

  /**
   * Lets callers skip providers and pass the five resolved dependencies directly. The argument
   * order must match the constructor's.
   */
  public static VoiceCommandsEnabledUseCaseImpl newInstance(
      GetActiveAccountUseCase getActiveAccount, Config config, PttBus pttBus,
      FirebaseConfig firebaseConfig, CoroutineDispatcher mainDispatcher) {
    return new VoiceCommandsEnabledUseCaseImpl(getActiveAccount, config, pttBus, firebaseConfig, mainDispatcher);
  }
}
