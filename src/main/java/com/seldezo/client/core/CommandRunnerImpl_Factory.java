/*
 * Builds CommandLoop instances for injection from a logger, a power manager, a time source and a
 * Diagnostics dependency. Only Diagnostics is deferred through a DoubleCheck lazy; the other three
 * are resolved on each get().
 */
package com.seldezo.client.core;

import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommandRunnerImpl_Factory implements Factory<CommandLoop> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Diagnostics> disagnosticsProvider;

  /**
   * Stores the four providers without resolving any, so the factory can exist before its
   * dependencies have been built.
   */
  public CommandRunnerImpl_Factory(Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<Diagnostics> disagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.disagnosticsProvider = disagnosticsProvider;
  }

  public static CommandRunnerImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Time> timeProvider,
      Provider<Diagnostics> disagnosticsProvider) {
    return new CommandRunnerImpl_Factory(loggerProvider, powerManagerProvider, timeProvider, disagnosticsProvider);
  }

  public static CommandLoop newInstance(Logger logger, PowerManager powerManager, Time time,
      Lazy<Diagnostics> disagnostics) {
    return new CommandLoop(logger, powerManager, time, disagnostics);
  }

  @Override
  public CommandLoop get() {
    // Logger, power manager and time resolve left to right during this call. Diagnostics waits
    // until CommandLoop first calls get() on its lazy, and then resolves once.
    return newInstance(loggerProvider.get(), powerManagerProvider.get(), timeProvider.get(), DoubleCheck.lazy(disagnosticsProvider));
  }
}
