/*
 * Builds UserCategorizationTracker objects in the same way as
 * UserCategorizationAnalyticsImpl_Factory: create() stores the AnalyticsController provider and
 * hands it unresolved to each new tracker.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCategorizationTracker_Factory implements Factory<UserCategorizationTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public UserCategorizationTracker_Factory(Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * get() does no lookup; it only constructs a tracker around the provider, one new tracker per
   * call.
   */
  @Override
  public UserCategorizationTracker get() {
    return newInstance(analyticsProvider);
  }

  public static UserCategorizationTracker_Factory create(Provider<AnalyticsController> analyticsProvider) {
    return new UserCategorizationTracker_Factory(analyticsProvider);
  }

  public static UserCategorizationTracker newInstance(Provider<AnalyticsController> analytics) {
    return new UserCategorizationTracker(analytics);
  }
}
