/*
 * Builds QuickJoinTracker objects from two providers. The AnalyticsController provider is
 * forwarded unresolved, while the Accounts provider is resolved by get() on every call before a
 * new tracker is constructed.
 */
package com.seldezo.analytics;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickJoinAnalyticsImpl_Factory implements Factory<QuickJoinTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Resolved on each get(); this is the only dependency the factory turns into a concrete object.
   */
  private final Provider<Accounts> accountsProvider;

  public QuickJoinAnalyticsImpl_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public QuickJoinTracker get() {
    return newInstance(analyticsProvider, accountsProvider.get());
  }

  public static QuickJoinAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider) {
    return new QuickJoinAnalyticsImpl_Factory(analyticsProvider, accountsProvider);
  }

  /**
   * Follows the QuickJoinTracker constructor order: the controller provider first, then the
   * resolved Accounts object.
   */
  public static QuickJoinTracker newInstance(Provider<AnalyticsController> analyticsProvider,
      Accounts accounts) {
    return new QuickJoinTracker(analyticsProvider, accounts);
  }
}
