/*
 * Builds EmptyStateFactory objects for Dagger from Accounts, LanguageManager, FirebaseConfig and
 * Config. It uses the same four inputs and the same constructor call as EmptyStateFactory_Factory.
 * The constructor or create stores the Providers, and get resolves each one afresh before passing
 * the values to newInstance, so every get yields a separate EmptyStateFactory.
 */
package com.seldezo.ui.emptystate;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateUseCase_Factory implements Factory<EmptyStateFactory> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Config> configProvider;

  public EmptyStateUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Config> configProvider) {
    this.accountsProvider = accountsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EmptyStateFactory get() {
    return newInstance(accountsProvider.get(), languageManagerProvider.get(), firebaseConfigProvider.get(), configProvider.get());
  }

  public static EmptyStateUseCase_Factory create(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Config> configProvider) {
    return new EmptyStateUseCase_Factory(accountsProvider, languageManagerProvider, firebaseConfigProvider, configProvider);
  }

  /**
   * Can be called directly when the four dependencies are already built, without going through the
   * Providers.
   */
  public static EmptyStateFactory newInstance(Accounts accounts, LanguageManager languageManager,
      FirebaseConfig firebaseConfig, Config config) {
    return new EmptyStateFactory(accounts, languageManager, firebaseConfig, config);
  }
}
