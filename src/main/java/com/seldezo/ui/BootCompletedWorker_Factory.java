/*
 * Constructs BootCompletedWorker objects from two kinds of input. The Context and WorkerParameters
 * are given with each call, and a helper, logger and time source are pulled from stored providers
 * at each get(). The class implements no Factory interface; the assisted factory implementation
 * calls get() with the runtime values.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.seldezo.core.Logger;
import com.seldezo.util.Time;

import javax.inject.Provider;

public final class BootCompletedWorker_Factory {
  private final Provider<BootCompletedHelper> helperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Time> timeProvider;

  public BootCompletedWorker_Factory(Provider<BootCompletedHelper> helperProvider,
      Provider<Logger> loggerProvider, Provider<Time> timeProvider) {
    this.helperProvider = helperProvider;
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
  }

  public BootCompletedWorker get(Context context, WorkerParameters workerParams) {
    return newInstance(context, workerParams, helperProvider.get(), loggerProvider.get(), timeProvider.get());
  }

  public static BootCompletedWorker_Factory create(Provider<BootCompletedHelper> helperProvider,
      Provider<Logger> loggerProvider, Provider<Time> timeProvider) {
    return new BootCompletedWorker_Factory(helperProvider, loggerProvider, timeProvider);
  }

  /**
   * Passes the runtime values first; argument order must match the worker constructor.
   */
  public static BootCompletedWorker newInstance(Context context, WorkerParameters workerParams,
      BootCompletedHelper helper, Logger logger, Time time) {
    return new BootCompletedWorker(context, workerParams, helper, logger, time);
  }
}
