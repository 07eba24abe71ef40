/*
 * Produces IapStateResolver objects for Dagger. Each get call resolves a ThrottleChecker and a
 * GetActiveAccountUseCase from the stored providers, then constructs a new resolver from them.
 */
package com.seldezo.ui.iap.domain;

import com.seldezo.accounts.GetActiveAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetIapSupportVisualEffect_Factory implements Factory<IapStateResolver> {
  private final Provider<ThrottleChecker> checkThrottledProvider;

  private final Provider<GetActiveAccountUseCase> getActiveAccountProvider;

  public GetIapSupportVisualEffect_Factory(Provider<ThrottleChecker> checkThrottledProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider) {
    this.checkThrottledProvider = checkThrottledProvider;
    this.getActiveAccountProvider = getActiveAccountProvider;
  }

  @Override
  public IapStateResolver get() {
    // The throttle checker is resolved before the active account use case. A null provider throws
    // NullPointerException here rather than at construction of the factory.
    return newInstance(checkThrottledProvider.get(), getActiveAccountProvider.get());
  }

  public static GetIapSupportVisualEffect_Factory create(
      Provider<ThrottleChecker> checkThrottledProvider,
      Provider<GetActiveAccountUseCase> getActiveAccountProvider) {
    return new GetIapSupportVisualEffect_Factory(checkThrottledProvider, getActiveAccountProvider);
  }

  public static IapStateResolver newInstance(ThrottleChecker checkThrottled,
      GetActiveAccountUseCase getActiveAccount) {
    return new IapStateResolver(checkThrottled, getActiveAccount);
  }
}
