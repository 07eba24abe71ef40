/*
 * Builds WorkDomainAnalytics objects for Dagger from providers of the analytics controller,
 * accounts and crypto services. The providers are held untouched until get() runs. get() resolves
 * all three and hands them to newInstance, so each get() call constructs a fresh object.
 */
package com.seldezo.ui.workDomainFlow.analytics;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.crypto.Crypto;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkDomainAnalyticsHelper_Factory implements Factory<WorkDomainAnalytics> {
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Crypto> cryptoProvider;

  public WorkDomainAnalyticsHelper_Factory(Provider<AnalyticsController> analyticsProvider,
      Provider<Accounts> accountsProvider, Provider<Crypto> cryptoProvider) {
    this.analyticsProvider = analyticsProvider;
    this.accountsProvider = accountsProvider;
    this.cryptoProvider = cryptoProvider;
  }

  /**
   * Resolves the providers left to right, analytics then accounts then crypto, so a failing
   * provider stops the build before the later ones are asked.
   */
  @Override
  public WorkDomainAnalytics get() {
    return newInstance(analyticsProvider.get(), accountsProvider.get(), cryptoProvider.get());
  }

  public static WorkDomainAnalyticsHelper_Factory create(
      Provider<AnalyticsController> analyticsProvider, Provider<Accounts> accountsProvider,
      Provider<Crypto> cryptoProvider) {
    return new WorkDomainAnalyticsHelper_Factory(analyticsProvider, accountsProvider, cryptoProvider);
  }

  public static WorkDomainAnalytics newInstance(AnalyticsController analytics, Accounts accounts,
      Crypto crypto) {
    return new WorkDomainAnalytics(analytics, accounts, crypto);
  }
}
