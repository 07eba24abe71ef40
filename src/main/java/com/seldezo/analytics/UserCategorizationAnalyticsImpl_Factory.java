/*
 * Builds UserCategorizationTracker objects. get() wraps the stored AnalyticsController provider,
 * unresolved, in a new tracker, so this factory never requests the controller itself.
 */
package com.seldezo.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserCategorizationAnalyticsImpl_Factory implements Factory<UserCategorizationTracker> {
  private final Provider<AnalyticsController> analyticsProvider;

  public UserCategorizationAnalyticsImpl_Factory(
      Provider<AnalyticsController> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public UserCategorizationTracker get() {
    return newInstance(analyticsProvider);
  }

  public static UserCategorizationAnalyticsImpl_Factory create(
      Provider<AnalyticsController> analyticsProvider) {
    return new UserCategorizationAnalyticsImpl_Factory(analyticsProvider);
  }

  /**
   * Every tracker built through one factory instance receives the same provider object.
   */
  public static UserCategorizationTracker newInstance(
      Provider<AnalyticsController> analyticsProvider) {
    return new UserCategorizationTracker(analyticsProvider);
  }
}
