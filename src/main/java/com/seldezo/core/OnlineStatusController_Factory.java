/*
 * Builds an OnlineStatusController from three providers. It resolves logger and time when get()
 * runs and wraps the DisableAutobusyUseCase provider in DoubleCheck.lazy, so the use case is
 * fetched only on first use.
 */
package com.seldezo.core;

import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineStatusController_Factory implements Factory<OnlineStatusController> {
  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DisableAutobusyUseCase> disableAutoBusyUseCaseProvider;

  public OnlineStatusController_Factory(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider,
      Provider<DisableAutobusyUseCase> disableAutoBusyUseCaseProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
    this.disableAutoBusyUseCaseProvider = disableAutoBusyUseCaseProvider;
  }

  @Override
  public OnlineStatusController get() {
    // Each call makes a new controller and a new Lazy wrapper, so no memoized use case is shared
    // between calls.
    return newInstance(loggerProvider.get(), timeProvider.get(), DoubleCheck.lazy(disableAutoBusyUseCaseProvider));
  }

  public static OnlineStatusController_Factory create(Provider<Logger> loggerProvider,
      Provider<Time> timeProvider,
      Provider<DisableAutobusyUseCase> disableAutoBusyUseCaseProvider) {
    return new OnlineStatusController_Factory(loggerProvider, timeProvider, disableAutoBusyUseCaseProvider);
  }

  /**
   * Lets callers pass ready objects and their own Lazy directly, without providers.
   */
  public static OnlineStatusController newInstance(Logger logger, Time time,
      Lazy<DisableAutobusyUseCase> disableAutoBusyUseCase) {
    return new OnlineStatusController(logger, time, disableAutoBusyUseCase);
  }
}
