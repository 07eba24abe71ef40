/*
 * Builds an SsoSignInController for Dagger from a Context, a Logger and a PowerManager. Every
 * get() asks all three providers for a value and passes them to newInstance, which calls the
 * constructor. Each call therefore yields a new controller, and the factory itself holds only the
 * providers. create() just wraps them, and newInstance lets a caller that already has resolved
 * values skip the providers.
 */
package com.seldezo.sso;

import android.content.Context;

import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoCustomTabsControllerImpl_Factory implements Factory<SsoSignInController> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PowerManager> pmProvider;

  public SsoCustomTabsControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> pmProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.pmProvider = pmProvider;
  }

  @Override
  public SsoSignInController get() {
    return newInstance(contextProvider.get(), loggerProvider.get(), pmProvider.get());
  }

  public static SsoCustomTabsControllerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PowerManager> pmProvider) {
    return new SsoCustomTabsControllerImpl_Factory(contextProvider, loggerProvider, pmProvider);
  }

  public static SsoSignInController newInstance(Context context, Logger logger,
      PowerManager pm) {
    return new SsoSignInController(context, logger, pm);
  }
}
