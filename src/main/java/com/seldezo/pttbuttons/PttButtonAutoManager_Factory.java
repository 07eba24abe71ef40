/*
 * Dagger factory producing a fresh PttButtonAutoManager per get(). It holds ten providers. During
 * get() it pulls concrete values for Logger, Config, CoroutineDispatcher and
 * PttButtonAddRemoveAnalytics, and forwards the other six (PttButtons, SignInManager,
 * AudioManager, BlueParrottSdkConnection, PttBus, Accounts) as Providers the manager can call
 * later. newInstance() accepts the same mix of values and Providers for callers that build the
 * manager by hand.
 */
package com.seldezo.pttbuttons;

import com.seldezo.accounts.Accounts;
import com.seldezo.audio.AudioManager;
import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PttButtonAutoManager_Factory implements Factory<PttButtonAutoManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Config> configProvider;

  /**
   * First of the six providers that get() forwards without calling, so PttButtons is not resolved
   * by this factory.
   */
  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Resolved on every get(), so each manager receives whatever this provider returns at that
   * moment.
   */
  private final Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

  /**
   * Only stores references; no provider is called until get().
   */
  public PttButtonAutoManager_Factory(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Accounts> accountsProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.blueParrottSdkConnectionProvider = blueParrottSdkConnectionProvider;
    this.pttBusProvider = pttBusProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.accountsProvider = accountsProvider;
    this.pttAddRemoveAnalyticsProvider = pttAddRemoveAnalyticsProvider;
  }

  @Override
  public PttButtonAutoManager get() {
    // Four get() calls run here in argument order. Each call yields a new manager, and whether its
    // eager dependencies are shared with earlier managers depends only on how their providers are
    // scoped.
    return newInstance(loggerProvider.get(), configProvider.get(), pttButtonsProvider, signInManagerProvider, audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider, ioDispatcherProvider.get(), accountsProvider, pttAddRemoveAnalyticsProvider.get());
  }

  /**
   * Static helper equivalent to the constructor.
   */
  public static PttButtonAutoManager_Factory create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Accounts> accountsProvider,
      Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider) {
    return new PttButtonAutoManager_Factory(loggerProvider, configProvider, pttButtonsProvider, signInManagerProvider, audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider, ioDispatcherProvider, accountsProvider, pttAddRemoveAnalyticsProvider);
  }

  public static PttButtonAutoManager newInstance(Logger logger, Config config,
      Provider<PttButtons> pttButtonsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider,
      Provider<PttBus> pttBusProvider, CoroutineDispatcher ioDispatcher,
      Provider<Accounts> accountsProvider, PttButtonAddRemoveAnalytics pttAddRemoveAnalytics) {
    // Providers pass straight through, so any laziness for those six dependencies lives in
    // PttButtonAutoManager.
    return new PttButtonAutoManager(logger, config, pttButtonsProvider, signInManagerProvider, audioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider, ioDispatcher, accountsProvider, pttAddRemoveAnalytics);
  }
}
