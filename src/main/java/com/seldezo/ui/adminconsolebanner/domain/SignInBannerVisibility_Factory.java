/*
 * Builds SignInBannerVisibility objects for Dagger from a ManageConsoleSignInTabConfig provider
 * and an Accounts provider. The constructor and create() only store the providers. Each get() call
 * resolves both providers and passes the values to newInstance.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.ManageConsoleSignInTabConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInBannerVisibility_Factory implements Factory<SignInBannerVisibility> {
  private final Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider;

  private final Provider<Accounts> accountsProvider;

  public SignInBannerVisibility_Factory(
      Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    this.manageConsoleSignInTabConfigProvider = manageConsoleSignInTabConfigProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public SignInBannerVisibility get() {
    // Resolves the config, then the accounts, on every call, and returns a new
    // SignInBannerVisibility each time.
    return newInstance(manageConsoleSignInTabConfigProvider.get(), accountsProvider.get());
  }

  public static SignInBannerVisibility_Factory create(
      Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    return new SignInBannerVisibility_Factory(manageConsoleSignInTabConfigProvider, accountsProvider);
  }

  public static SignInBannerVisibility newInstance(
      ManageConsoleSignInTabConfig manageConsoleSignInTabConfig, Accounts accounts) {
    return new SignInBannerVisibility(manageConsoleSignInTabConfig, accounts);
  }
}
