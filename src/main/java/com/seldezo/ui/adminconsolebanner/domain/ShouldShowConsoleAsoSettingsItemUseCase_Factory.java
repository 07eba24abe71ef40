/*
 * Builds SignInBannerVisibility objects for Dagger from a ManageConsoleSignInTabConfig provider
 * and an Accounts provider. Each get() call resolves both providers and passes the values to
 * newInstance, which calls the SignInBannerVisibility constructor. The result type matches
 * SignInBannerVisibility_Factory rather than the class name.
 */
package com.seldezo.ui.adminconsolebanner.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.ManageConsoleSignInTabConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowConsoleAsoSettingsItemUseCase_Factory implements Factory<SignInBannerVisibility> {
  private final Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowConsoleAsoSettingsItemUseCase_Factory(
      Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    this.manageConsoleSignInTabConfigProvider = manageConsoleSignInTabConfigProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public SignInBannerVisibility get() {
    // Both providers are asked on every call, and a new SignInBannerVisibility is returned each
    // time; nothing is cached.
    return newInstance(manageConsoleSignInTabConfigProvider.get(), accountsProvider.get());
  }

  public static ShouldShowConsoleAsoSettingsItemUseCase_Factory create(
      Provider<ManageConsoleSignInTabConfig> manageConsoleSignInTabConfigProvider,
      Provider<Accounts> accountsProvider) {
    return new ShouldShowConsoleAsoSettingsItemUseCase_Factory(manageConsoleSignInTabConfigProvider, accountsProvider);
  }

  /**
   * Argument order matters: the config comes first, then the accounts, matching the constructor
   * call below.
   */
  public static SignInBannerVisibility newInstance(
      ManageConsoleSignInTabConfig manageConsoleSignInTabConfig, Accounts accounts) {
    return new SignInBannerVisibility(manageConsoleSignInTabConfig, accounts);
  }
}
