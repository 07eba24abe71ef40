/*
 * Defers both lookups until get(), so the Context and Logger are chosen when a controller is
 * requested rather than when the factory is made.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies a SeldezoWorkFlowController built from a Context and a Logger.
 */
public final class SeldezoWorkFlowController_Factory implements Factory<SeldezoWorkFlowController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public SeldezoWorkFlowController_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SeldezoWorkFlowController get() {
    // The Context is resolved before the Logger, matching the constructor's parameter order; each
    // call returns a new controller.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static SeldezoWorkFlowController_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    // Stores the two providers without calling them.
    return new SeldezoWorkFlowController_Factory(contextProvider, loggerProvider);
  }

  public static SeldezoWorkFlowController newInstance(Context context, Logger logger) {
    return new SeldezoWorkFlowController(context, logger);
  }
}
