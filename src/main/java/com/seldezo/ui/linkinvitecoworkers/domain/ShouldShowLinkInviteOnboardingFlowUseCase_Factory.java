/*
 * Builds SignedInInviteEligibility objects, the type fixed by its Factory parameter, from an
 * accounts provider and a sign-in manager provider. Each get resolves both and constructs a new
 * instance; create only stores the providers.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowLinkInviteOnboardingFlowUseCase_Factory implements Factory<SignedInInviteEligibility> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public ShouldShowLinkInviteOnboardingFlowUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  /**
   * Accounts is resolved before the sign-in manager; if either provider throws, no eligibility
   * object is made.
   */
  @Override
  public SignedInInviteEligibility get() {
    return newInstance(accountsProvider.get(), signInManagerProvider.get());
  }

  public static ShouldShowLinkInviteOnboardingFlowUseCase_Factory create(
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider) {
    return new ShouldShowLinkInviteOnboardingFlowUseCase_Factory(accountsProvider, signInManagerProvider);
  }

  /**
   * Direct path matching the SignedInInviteEligibility constructor order: accounts, then sign-in
   * manager.
   */
  public static SignedInInviteEligibility newInstance(Accounts accounts,
      SignInManager signInManager) {
    return new SignedInInviteEligibility(accounts, signInManager);
  }
}
