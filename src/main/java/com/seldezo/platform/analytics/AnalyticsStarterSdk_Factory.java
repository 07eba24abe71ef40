/*
 * Dagger factory that builds a BasicAnalyticsStarter from six injected providers. The constructor
 * and create only store the providers, and nothing is resolved until get() runs. At that point
 * get() resolves config, logger, account use case and context, and hands them to newInstance. The
 * crypto and customizations providers go to the starter still wrapped, so the starter decides when
 * those two are obtained.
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

public final class AnalyticsStarterSdk_Factory implements Factory<BasicAnalyticsStarter> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * This provider is never resolved by the factory; it is forwarded unchanged into the starter.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<GetActiveAccountUseCase> accountProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Context> contextProvider;

  public AnalyticsStarterSdk_Factory(Provider<Config> configProvider,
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

  public static AnalyticsStarterSdk_Factory create(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<GetActiveAccountUseCase> accountProvider,
      Provider<Customizations> customizationsProvider, Provider<Context> contextProvider) {
    return new AnalyticsStarterSdk_Factory(configProvider, loggerProvider, cryptoProvider, accountProvider, customizationsProvider, contextProvider);
  }

  /**
   * Static entry used by get() that callers holding resolved values can also use directly; it adds
   * nothing beyond the constructor call.
   */
  public static BasicAnalyticsStarter newInstance(Config config, Logger logger,
      Provider<Crypto> cryptoProvider, GetActiveAccountUseCase account,
      Provider<Customizations> customizationsProvider, Context context) {
    return new BasicAnalyticsStarter(config, logger, cryptoProvider, account, customizationsProvider, context);
  }

  @Override
  public BasicAnalyticsStarter get() {
    // Each call builds a new starter and nothing is cached here, so any sharing must come from the
    // component that wraps this factory.
    return newInstance(configProvider.get(), loggerProvider.get(), cryptoProvider, accountProvider.get(), customizationsProvider, contextProvider.get());
  }
}
