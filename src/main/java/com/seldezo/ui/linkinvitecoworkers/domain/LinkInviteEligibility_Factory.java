/*
 * Creates LinkInviteEligibility objects from accounts, link-invite configuration and sign-in
 * manager providers, resolving all three on each get and building a new instance every time;
 * create only stores the providers and newInstance is the direct constructor call.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.LinkInviteConfig;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkInviteEligibility_Factory implements Factory<LinkInviteEligibility> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LinkInviteConfig> linkInviteConfigProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public LinkInviteEligibility_Factory(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.linkInviteConfigProvider = linkInviteConfigProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  /**
   * No caching here: two get calls give two eligibility objects, though their dependencies may be
   * shared if those bindings are scoped.
   */
  @Override
  public LinkInviteEligibility get() {
    return newInstance(accountsProvider.get(), linkInviteConfigProvider.get(), signInManagerProvider.get());
  }

  public static LinkInviteEligibility_Factory create(Provider<Accounts> accountsProvider,
      Provider<LinkInviteConfig> linkInviteConfigProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new LinkInviteEligibility_Factory(accountsProvider, linkInviteConfigProvider, signInManagerProvider);
  }

  /**
   * Argument order is accounts, config, sign-in manager, matching the LinkInviteEligibility
   * constructor.
   */
  public static LinkInviteEligibility newInstance(Accounts accounts,
      LinkInviteConfig linkInviteConfig, SignInManager signInManager) {
    return new LinkInviteEligibility(accounts, linkInviteConfig, signInManager);
  }
}
