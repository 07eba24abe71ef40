/*
 * Provides the UpsellEvents value returned by the companion's provideEmergencyUpsellAnalytics,
 * through a shared factory whose get() forwards to the static method.
 */
package com.seldezo.di;

import com.seldezo.client.core.analytics.UpsellEvents;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory implements Factory<UpsellEvents> {
  public static SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpsellEvents provideEmergencyUpsellAnalytics() {
    // A null from the companion raises NullPointerException here, which stops the value before it
    // reaches any consumer.
    return Preconditions.checkNotNullFromProvides(SingletonDependencies.Companion.provideEmergencyUpsellAnalytics());
  }

  @Override
  public UpsellEvents get() {
    return provideEmergencyUpsellAnalytics();
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to the holder and reused for every later create() call.
     */
    private static final SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory INSTANCE = new SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory();

    private InstanceHolder() {}
  }
}
