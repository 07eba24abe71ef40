/*
 * Builds QuickJoinTracker objects with the same split as QuickJoinAnalyticsImpl_Factory: accounts
 * are looked up on each get(), and the AnalyticsController provider is handed over as is.
 */
package com.seldezo.analytics;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuickJoinTracker_Factory implements Factory<QuickJoinTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  public QuickJoinTracker_Factory(Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
  }

  /**
   * Every call creates a new tracker. The Accounts value comes from a fresh provider lookup, while
   * the controller provider stays the one given to create().
   */
  @Override
  public QuickJoinTracker get() {
    return newInstance(analyticsProvider, accountsProvider.get());
  }

  public static QuickJoinTracker_Factory create(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider) {
    return new QuickJoinTracker_Factory(analyticsProvider, accountsProvider);
  }

  public static QuickJoinTracker newInstance(Provider<AnalyticsController> analyticsProvider, Accounts accounts) {
    return new QuickJoinTracker(analyticsProvider, accounts);
  }
}
