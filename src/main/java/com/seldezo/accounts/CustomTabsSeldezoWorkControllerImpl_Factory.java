/*
 * Supplies SeldezoWorkFlowController to Dagger from a Context and a Logger. create and the
 * constructor just keep the two providers for later calls to get.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() creates a new SeldezoWorkFlowController from the Context and Logger the providers
 * return at that moment.
 */
public final class CustomTabsSeldezoWorkControllerImpl_Factory implements Factory<SeldezoWorkFlowController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public CustomTabsSeldezoWorkControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SeldezoWorkFlowController get() {
    // contextProvider is read before loggerProvider, because Java evaluates arguments left to
    // right.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static CustomTabsSeldezoWorkControllerImpl_Factory create(
      Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new CustomTabsSeldezoWorkControllerImpl_Factory(contextProvider, loggerProvider);
  }

  /**
   * The single place the constructor is called; callers that already hold a Context and a Logger
   * can use it directly and bypass the providers.
   */
  public static SeldezoWorkFlowController newInstance(Context context, Logger logger) {
    return new SeldezoWorkFlowController(context, logger);
  }
}
