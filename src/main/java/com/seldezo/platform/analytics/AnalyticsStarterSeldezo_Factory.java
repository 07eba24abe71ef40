/*
 * Dagger factory for FirebaseAnalyticsStarter that follows the same store-then-resolve pattern as
 * the other starter factories. It adds two inputs, diagnostics and the Firebase config. The eight
 * providers are only captured at construction. get() resolves six of them at call time and
 * forwards crypto and customizations as providers, so the starter looks those two up itself and
 * may fetch them later or more than once.
 */
package com.seldezo.platform.analytics;

import android.content.Context;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsStarterSeldezo_Factory implements Factory<FirebaseAnalyticsStarter> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Unlike most fields here, this provider is never resolved by the factory; get() passes it on as
   * is.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<GetActiveAccountUseCase> accountProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Context> contextProvider;

  public AnalyticsStarterSeldezo_Factory(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<GetActiveAccountUseCase> accountProvider,
      Provider<Customizations> customizationsProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Context> contextProvider) {
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.accountProvider = accountProvider;
    this.customizationsProvider = customizationsProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static equivalent of the constructor; it only stores the eight providers.
   */
  public static AnalyticsStarterSeldezo_Factory create(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<GetActiveAccountUseCase> accountProvider,
      Provider<Customizations> customizationsProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Context> contextProvider) {
    return new AnalyticsStarterSeldezo_Factory(configProvider, loggerProvider, cryptoProvider, accountProvider, customizationsProvider, diagnosticsProvider, firebaseConfigProvider, contextProvider);
  }

  /**
   * Values are passed positionally, so the argument order must match the FirebaseAnalyticsStarter
   * constructor exactly. Diagnostics and firebaseConfig sit between the customizations provider
   * and the context.
   */
  public static FirebaseAnalyticsStarter newInstance(Config config, Logger logger,
      Provider<Crypto> cryptoProvider, GetActiveAccountUseCase account,
      Provider<Customizations> customizationsProvider, Diagnostics diagnostics,
      FirebaseConfig firebaseConfig, Context context) {
    return new FirebaseAnalyticsStarter(config, logger, cryptoProvider, account, customizationsProvider, diagnostics, firebaseConfig, context);
  }

  @Override
  public FirebaseAnalyticsStarter get() {
    // Queries six providers afresh on every call and returns a new starter each time. Whether the
    // resolved objects are shared depends on each provider's own scoping.
    return newInstance(configProvider.get(), loggerProvider.get(), cryptoProvider, accountProvider.get(), customizationsProvider, diagnosticsProvider.get(), firebaseConfigProvider.get(), contextProvider.get());
  }
}
