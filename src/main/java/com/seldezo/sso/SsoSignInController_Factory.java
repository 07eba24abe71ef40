/*
 * Supplies SsoSignInController instances to Dagger. The three providers are stored at construction
 * and not touched until get(), which resolves Context, Logger and PowerManager in that order and
 * hands them to the static newInstance. That method only runs the constructor, so each get() makes
 * a fresh controller. The static create() is an alternative to calling the constructor.
 */
package com.seldezo.sso;

import android.content.Context;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoSignInController_Factory implements Factory<SsoSignInController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> pmProvider;

  public SsoSignInController_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> pmProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public SsoSignInController get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), pmProvider.get());
  }

  public static SsoSignInController_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> pmProvider) {
    return new SsoSignInController_Factory(contextProvider, loggerProvider, pmProvider);
  }

  public static SsoSignInController newInstance(Context context, Logger logger, PowerManager pm) {
    return new SsoSignInController(context, logger, pm);
  }
}
