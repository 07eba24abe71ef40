/*
 * Creates SignedInInviteEligibility objects from accounts and sign-in manager providers: create
 * stores the providers, get resolves both and calls newInstance, and each call yields a new
 * object.
 */
package com.seldezo.ui.linkinvitecoworkers.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.SignInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignedInInviteEligibility_Factory implements Factory<SignedInInviteEligibility> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  public SignedInInviteEligibility_Factory(Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
  }

  /**
   * No instance is cached here; any sharing comes from how this factory is bound in the graph.
   */
  @Override
  public SignedInInviteEligibility get() {
    return newInstance(accountsProvider.get(), signInManagerProvider.get());
  }

  public static SignedInInviteEligibility_Factory create(Provider<Accounts> accountsProvider,
      Provider<SignInManager> signInManagerProvider) {
    return new SignedInInviteEligibility_Factory(accountsProvider, signInManagerProvider);
  }

  /**
   * Argument order matches the constructor: accounts, then sign-in manager.
   */
  public static SignedInInviteEligibility newInstance(Accounts accounts,
      SignInManager signInManager) {
    return new SignedInInviteEligibility(accounts, signInManager);
  }
}
