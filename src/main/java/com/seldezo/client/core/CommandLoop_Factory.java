/*
 * Dagger factory for CommandLoop built from four providers. Each get call creates a new
 * CommandLoop, taking the logger, power manager and time from their providers at that moment,
 * while diagnostics is wrapped in DoubleCheck.lazy so it is fetched only on first use and then
 * cached for that instance. create builds the factory; newInstance constructs directly from ready
 * values.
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

public final class CommandLoop_Factory implements Factory<CommandLoop> {
  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public CommandLoop_Factory(
      Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.loggerProvider = loggerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.timeProvider = timeProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public CommandLoop get() {
    // The Lazy wrapper defers creating Diagnostics until the CommandLoop first asks for it.
    return newInstance(
        loggerProvider.get(),
        powerManagerProvider.get(),
        timeProvider.get(),
        DoubleCheck.lazy(diagnosticsProvider));
  }

  public static CommandLoop_Factory create(
      Provider<Logger> loggerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<Time> timeProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new CommandLoop_Factory(
        loggerProvider, powerManagerProvider, timeProvider, diagnosticsProvider);
  }

  /**
   * Skips the providers; callers must supply the Lazy themselves.
   */
  public static CommandLoop newInstance(
      Logger logger, PowerManager powerManager, Time time, Lazy<Diagnostics> diagnostics) {
    return new CommandLoop(logger, powerManager, time, diagnostics);
  }
}
