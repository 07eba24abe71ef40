/*
 * Dagger factory that produces BasicAnalyticsStarter instances, with the same inputs and output as
 * the SDK-named factory. The six providers are stored by the constructor and create. get()
 * resolves config, logger, account use case and context at call time. Crypto and customizations
 * are passed on still wrapped as providers, for the starter to resolve itself.
 */
package com.seldezo.platform.analytics;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BasicAnalyticsStarter_Factory implements Factory<BasicAnalyticsStarter> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Forwarded as a Provider rather than resolved here, so each starter can obtain Crypto lazily or
   * more than once.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<GetActiveAccountUseCase> accountProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Context> contextProvider;

  public BasicAnalyticsStarter_Factory(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<GetActiveAccountUseCase> accountProvider,
      Provider<Customizations> customizationsProvider, Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountProvider = accountProvider;
    this.customizationsProvider = customizationsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BasicAnalyticsStarter get() {
    // A fresh starter per call, built from four provider lookups made at that moment, so their
    // scoping decides whether instances are shared.
    return newInstance(configProvider.get(), loggerProvider.get(), cryptoProvider, accountProvider.get(), customizationsProvider, contextProvider.get());
  }

  public static BasicAnalyticsStarter_Factory create(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<GetActiveAccountUseCase> accountProvider,
      Provider<Customizations> customizationsProvider, Provider<Context> contextProvider) {
    return new BasicAnalyticsStarter_Factory(configProvider, loggerProvider, cryptoProvider, accountProvider, customizationsProvider, contextProvider);
  }

  /**
   * Plain positional pass-through to the constructor; no argument checks happen here.
   */
  public static BasicAnalyticsStarter newInstance(Config config, Logger logger,
      Provider<Crypto> cryptoProvider, GetActiveAccountUseCase account,
      Provider<Customizations> customizationsProvider, Context context) {
    return new BasicAnalyticsStarter(config, logger, cryptoProvider, account, customizationsProvider, context);
  }
}
