/*
 * Builds ConsoleSignInTabVisibility objects for Dagger from a ManageConsoleSignInTabConfig
 * provider and an Accounts provider. Each get() resolves both, config first and then accounts, and
 * passes the results to the constructor; newInstance() takes already resolved values instead.
 */
package com.seldezo.ui.contacts.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.ManageConsoleSignInTabConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsoleSignInTabVisibility_Factory implements Factory<ConsoleSignInTabVisibility> {
  private final Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Keeps the providers unresolved so that each get() asks them again.
   */
  public ConsoleSignInTabVisibility_Factory(
      Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    this.enableManageConsoleSignInTabConfigProvider = enableManageConsoleSignInTabConfigProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ConsoleSignInTabVisibility get() {
    // Argument order fixes the call order: the config provider runs before the accounts provider.
    return newInstance(enableManageConsoleSignInTabConfigProvider.get(), accountsProvider.get());
  }

  public static ConsoleSignInTabVisibility_Factory create(
      Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    return new ConsoleSignInTabVisibility_Factory(enableManageConsoleSignInTabConfigProvider, accountsProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static ConsoleSignInTabVisibility newInstance(
      ManageConsoleSignInTabConfig enableManageConsoleSignInTabConfig, Accounts accounts) {
    return new ConsoleSignInTabVisibility(enableManageConsoleSignInTabConfig, accounts);
  }
}
