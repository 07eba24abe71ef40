/*
 * Builds PhoneCallStateMonitorImpl objects for Dagger. The three providers are stored at
 * construction, and each get() reads a Context, a Runner and a Logger from them and hands those
 * values to newInstance, which calls the monitor constructor in that argument order.
 */
package com.seldezo.phonecallstate;

import android.content.Context;

import com.seldezo.core.Logger;
import com.seldezo.util.Runner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneCallStateMonitorImpl_Factory implements Factory<PhoneCallStateMonitorImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<Logger> loggerProvider;

  public PhoneCallStateMonitorImpl_Factory(Provider<Context> contextProvider,
      Provider<Runner> uiRunnerProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PhoneCallStateMonitorImpl get() {
    // Nothing is cached here, so each call builds a new monitor and reads every provider again.
    return newInstance(contextProvider.get(), uiRunnerProvider.get(), loggerProvider.get());
  }

  public static PhoneCallStateMonitorImpl_Factory create(Provider<Context> contextProvider,
      Provider<Runner> uiRunnerProvider, Provider<Logger> loggerProvider) {
    return new PhoneCallStateMonitorImpl_Factory(contextProvider, uiRunnerProvider, loggerProvider);
  }

  /**
   * Lets a caller that already holds the three values build a monitor without going through
   * providers.
   */
  public static PhoneCallStateMonitorImpl newInstance(Context context, Runner uiRunner,
      Logger logger) {
    return new PhoneCallStateMonitorImpl(context, uiRunner, logger);
  }
}
