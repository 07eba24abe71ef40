/*
 * Supplies the AnalyticsController from SingletonDependencies' companion through a stateless
 * shared factory. The static provideAnalytics can also be called directly, without the factory
 * object, and applies the same null check.
 */
package com.seldezo.di;

import com.seldezo.analytics.AnalyticsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideAnalyticsFactory implements Factory<AnalyticsController> {
  public static SingletonDependencies_Companion_ProvideAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsController provideAnalytics() {
    // Fails fast with NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideAnalytics());
  }

  @Override
  public AnalyticsController get() {
    return provideAnalytics();
  }

  public static final class InstanceHolder {
    private static final SingletonDependencies_Companion_ProvideAnalyticsFactory INSTANCE = new SingletonDependencies_Companion_ProvideAnalyticsFactory();

    private InstanceHolder() {}
  }
}
