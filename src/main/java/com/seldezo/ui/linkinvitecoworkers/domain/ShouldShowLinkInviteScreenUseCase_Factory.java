/*
 * Builds AccountInviteEligibility objects from accounts and link-invite configuration providers,
 * with no sign-in manager involved. Each get resolves both providers and calls newInstance,
 * creating a new object per call; create only stores the providers.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowLinkInviteScreenUseCase_Factory implements Factory<AccountInviteEligibility> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  public ShouldShowLinkInviteScreenUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
  }

  /**
   * Accounts, then configuration, are resolved; a failure in either stops construction.
   */
  @Override
  public AccountInviteEligibility get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get());
  }

  public static ShouldShowLinkInviteScreenUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<LinkInviteConfig> linkInviteConfigProvider) {
    return new ShouldShowLinkInviteScreenUseCase_Factory(accountsProvider, linkInviteConfigProvider);
  }

  /**
   * Direct constructor path for callers already holding both values, in accounts-then-config
   * order.
   */
  public static AccountInviteEligibility newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig) {
    return new AccountInviteEligibility(accounts, linkInviteConfig);
  }
}
