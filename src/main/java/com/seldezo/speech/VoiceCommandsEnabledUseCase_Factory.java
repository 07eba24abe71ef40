/*
 * Produces VoiceCommandsEnabledUseCaseImpl objects from five stored providers. On each get(), the
 * account use case, config, PTT bus, FirebaseConfig and main dispatcher are resolved in that order
 * and handed to newInstance, which calls the implementation's constructor. No instance is kept, so
 * every get() yields a new use case.
 */
package com.seldezo.speech;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class VoiceCommandsEnabledUseCase_Factory implements Factory<VoiceCommandsEnabledUseCaseImpl> {
  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Holds the providers without calling them. Their dependencies are obtained only when get() is
   * invoked.
   */
  public VoiceCommandsEnabledUseCase_Factory(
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
    // All five dependencies are fetched eagerly. An exception from any provider prevents the use
    // case from being created and propagates out of this get().
    return newInstance(getActiveAccountProvider.get(), configProvider.get(), pttBusProvider.get(), firebaseConfigProvider.get(), mainDispatcherProvider.get());
  }

  public static VoiceCommandsEnabledUseCase_Factory create(
      Provider<GetActiveAccountUseCase> getActiveAccountProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new VoiceCommandsEnabledUseCase_Factory(getActiveAccountProvider, configProvider, pttBusProvider, firebaseConfigProvider, mainDispatcherProvider);
  }

  /**
   * Takes already resolved values in constructor order. This allows direct construction, for
   * example in tests, without providers.
   */
  public static VoiceCommandsEnabledUseCaseImpl newInstance(
      GetActiveAccountUseCase getActiveAccount, Config config, PttBus pttBus,
      FirebaseConfig firebaseConfig, CoroutineDispatcher mainDispatcher) {
    return new VoiceCommandsEnabledUseCaseImpl(getActiveAccount, config, pttBus, firebaseConfig, mainDispatcher);
  }
}
