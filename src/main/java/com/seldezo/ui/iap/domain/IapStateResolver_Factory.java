/*
 * Dagger factory for IapStateResolver. get pulls a ThrottleChecker and a GetActiveAccountUseCase
 * from the stored providers and passes both to a newly constructed resolver, so each call yields a
 * separate resolver.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapStateResolver_Factory implements Factory<IapStateResolver> {
  private final Provider<ThrottleChecker> checkThrottledProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  public IapStateResolver_Factory(Provider<ThrottleChecker> checkThrottledProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider) {
    this.checkThrottledProvider = checkThrottledProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
  }

  @Override
  public IapStateResolver get() {
    // Because resolution happens per call, a change in what a provider returns affects only
    // resolvers built afterwards.
    return newInstance(checkThrottledProvider.get(), getActiveAccountProvider.get());
  }

  public static IapStateResolver_Factory create(Provider<ThrottleChecker> checkThrottledProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider) {
    return new IapStateResolver_Factory(checkThrottledProvider, getActiveAccountProvider);
  }

  public static IapStateResolver newInstance(ThrottleChecker checkThrottled,
      GetActiveAccountUseCase getActiveAccount) {
    return new IapStateResolver(checkThrottled, getActiveAccount);
  }
}
