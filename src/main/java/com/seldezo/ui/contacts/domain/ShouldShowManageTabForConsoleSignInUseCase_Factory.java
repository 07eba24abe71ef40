/*
 * Builds ConsoleSignInTabVisibility objects for Dagger from providers of
 * ManageConsoleSignInTabConfig and Accounts. The constructor or create() stores the providers;
 * each get() resolves the config and then the accounts, and hands both to the constructor.
 * newInstance() builds the same object from values already in hand.
 */
package com.seldezo.ui.contacts.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.ManageConsoleSignInTabConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowManageTabForConsoleSignInUseCase_Factory implements Factory<ConsoleSignInTabVisibility> {
  private final Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider;

  private final Provider<Accounts> accountsProvider;

  /**
   * Stores providers without calling them, so dependencies are only resolved when get() is
   * invoked.
   */
  public ShouldShowManageTabForConsoleSignInUseCase_Factory(
      Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    this.enableManageConsoleSignInTabConfigProvider = enableManageConsoleSignInTabConfigProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ConsoleSignInTabVisibility get() {
    // Both providers are called on every get(), config before accounts; if either throws, no
    // object is built.
    return newInstance(enableManageConsoleSignInTabConfigProvider.get(), accountsProvider.get());
  }

  public static ShouldShowManageTabForConsoleSignInUseCase_Factory create(
      Provider<ManageConsoleSignInTabConfig> enableManageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    return new ShouldShowManageTabForConsoleSignInUseCase_Factory(enableManageConsoleSignInTabConfigProvider, accountsProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static ConsoleSignInTabVisibility newInstance(
      ManageConsoleSignInTabConfig enableManageConsoleSignInTabConfig, Accounts accounts) {
    return new ConsoleSignInTabVisibility(enableManageConsoleSignInTabConfig, accounts);
  }
}
