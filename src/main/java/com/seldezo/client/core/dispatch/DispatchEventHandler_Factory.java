/*
 * Builds DispatchEventHandler instances from six injected providers. The constructor and create
 * only store the providers, and nothing is resolved until get() runs. get() wraps the network and
 * message environment providers in caching Lazy holders and resolves the other four at once. It
 * then hands all six to newInstance, the one place that calls the handler's constructor, so get()
 * and any direct caller follow the same argument order.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchEventHandler_Factory implements Factory<DispatchEventHandler> {
  /**
   * Wrapped rather than resolved in get(), so the handler obtains the network environment only
   * when it first asks for it.
   */
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Dispatch> dispatchProvider;

  private final Provider<DispatchNotificationController> notificationsProvider;

  public DispatchEventHandler_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttBus> pttBusProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchNotificationController> notificationsProvider) {
    // Only the providers are kept here; no dependency is created while the factory is being built.
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.pttBusProvider = pttBusProvider;
    this.dispatchProvider = dispatchProvider;
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public DispatchEventHandler get() {
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), foregroundActivityTrackerProvider.get(), pttBusProvider.get(), dispatchProvider.get(), notificationsProvider.get());
  }

  public static DispatchEventHandler_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<PttBus> pttBusProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchNotificationController> notificationsProvider) {
    return new DispatchEventHandler_Factory(networkEnvironmentProvider, messageEnvironmentProvider, foregroundActivityTrackerProvider, pttBusProvider, dispatchProvider, notificationsProvider);
  }

  /**
   * Arguments go to the constructor by position, so their order must match it. The first two stay
   * unresolved Lazy values, while the rest arrive as ready objects.
   */
  public static DispatchEventHandler newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider,
      ForegroundActivityTracker foregroundActivityTracker, PttBus pttBus, Dispatch dispatch,
      DispatchNotificationController notifications) {
    return new DispatchEventHandler(networkEnvironmentProvider, messageEnvironmentProvider, foregroundActivityTracker, pttBus, dispatch, notifications);
  }
}
