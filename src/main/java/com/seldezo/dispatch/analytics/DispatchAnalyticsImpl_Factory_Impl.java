/*
 * Adapts DispatchAnalyticsImpl_Factory to the DispatchCallAnalytics.Factory2 interface, so code
 * holding a Factory2 can call create(channelName) and receive the delegate's get(channelName)
 * result.
 */
package com.seldezo.dispatch.analytics;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class DispatchAnalyticsImpl_Factory_Impl implements DispatchCallAnalytics.Factory2 {
  private final DispatchAnalyticsImpl_Factory delegateFactory;

  public DispatchAnalyticsImpl_Factory_Impl(DispatchAnalyticsImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Wraps one new adapter in an InstanceFactory, so every get on the returned provider yields that
   * same adapter. The static create below does the same and differs only in its declared provider
   * type.
   */
  public static Provider<DispatchCallAnalytics.Factory2> createFactoryProvider(
      DispatchAnalyticsImpl_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchAnalyticsImpl_Factory_Impl(delegateFactory));
  }

  @Override
  public DispatchCallAnalytics create(String channelName) {
    return delegateFactory.get(channelName);
  }

  public static javax.inject.Provider<DispatchCallAnalytics.Factory2> create(
      DispatchAnalyticsImpl_Factory delegateFactory) {
    return InstanceFactory.create(new DispatchAnalyticsImpl_Factory_Impl(delegateFactory));
  }
}
