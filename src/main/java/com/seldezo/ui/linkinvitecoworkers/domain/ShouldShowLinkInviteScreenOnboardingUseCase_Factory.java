/*
 * Produces LinkInviteEligibility objects, the type fixed by its Factory parameter, from providers
 * for accounts, link-invite configuration and the sign-in manager. create stores them, and each
 * get resolves all three in that order and hands them to newInstance, so every call yields a
 * separate eligibility object.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowLinkInviteScreenOnboardingUseCase_Factory implements Factory<LinkInviteEligibility> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public ShouldShowLinkInviteScreenOnboardingUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  /**
   * Dependencies are looked up anew per call, so any unscoped one is freshly built for each
   * eligibility object.
   */
  @Override
  public LinkInviteEligibility get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get(), signInManagerProvider.get());
  }

  public static ShouldShowLinkInviteScreenOnboardingUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new ShouldShowLinkInviteScreenOnboardingUseCase_Factory(accountsProvider, linkInviteConfigProvider, signInManagerProvider);
  }

  /**
   * Arguments follow the LinkInviteEligibility constructor: accounts, config, sign-in manager.
   */
  public static LinkInviteEligibility newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig, SignInManager signInManager) {
    return new LinkInviteEligibility(accounts, linkInviteConfig, signInManager);
  }
}
