/*
 * Wires EmptyStateFactory into Dagger from four dependencies: Accounts, LanguageManager,
 * FirebaseConfig and Config. One Provider per dependency is stored at construction. Each get call
 * pulls a value from all four and hands them to newInstance in constructor order. No state is kept
 * beyond the Providers, so every get builds a new EmptyStateFactory.
 */
package com.seldezo.ui.emptystate;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateFactory_Factory implements Factory<EmptyStateFactory> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<Config> configProvider;

  public EmptyStateFactory_Factory(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Config> configProvider) {
    this.accountsProvider = accountsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.configProvider = configProvider;
  }

  @Override
  public EmptyStateFactory get() {
    // The Providers are queried left to right, so if one throws, the ones after it are not called
    // and no object is built.
    return newInstance(accountsProvider.get(), languageManagerProvider.get(), firebaseConfigProvider.get(), configProvider.get());
  }

  public static EmptyStateFactory_Factory create(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<Config> configProvider) {
    return new EmptyStateFactory_Factory(accountsProvider, languageManagerProvider, firebaseConfigProvider, configProvider);
  }

  public static EmptyStateFactory newInstance(Accounts accounts, LanguageManager languageManager,
      FirebaseConfig firebaseConfig, Config config) {
    return new EmptyStateFactory(accounts, languageManager, firebaseConfig, config);
  }
}
