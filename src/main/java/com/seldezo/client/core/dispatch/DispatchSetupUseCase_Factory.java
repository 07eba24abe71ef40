/*
 * Builds DispatchEventHandler objects for Dagger from six providers. get wraps the network and
 * message environments in DoubleCheck.lazy, so each is created on first use and then reused. It
 * resolves the foreground tracker, PttBus, Dispatch and the notification controller immediately.
 * Those six values go to newInstance, which holds the only constructor call. The notification
 * controller has the type that DispatchNotificationManagerImpl_Factory produces.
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

public final class DispatchSetupUseCase_Factory implements Factory<DispatchEventHandler> {
    private final Provider<Dispatch> dispatchProvider;
    private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
    private final Provider<MessageEnvironment> messageEnvironmentProvider;
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
    private final Provider<DispatchNotificationController> notificationsProvider;
    private final Provider<PttBus> pttBusProvider;

    /**
     * Providers are stored as given in create's order; nothing is resolved until get.
     */
    public DispatchSetupUseCase_Factory(Provider<NetworkCoreEnvironment> provider, Provider<MessageEnvironment> provider2, Provider<ForegroundActivityTracker> provider3, Provider<PttBus> provider4, Provider<Dispatch> provider5, Provider<DispatchNotificationController> provider6) {
        this.networkEnvironmentProvider = provider;
        this.messageEnvironmentProvider = provider2;
        this.foregroundActivityTrackerProvider = provider3;
        this.pttBusProvider = provider4;
        this.dispatchProvider = provider5;
        this.notificationsProvider = provider6;
    }

    public static DispatchSetupUseCase_Factory create(Provider<NetworkCoreEnvironment> networkEnvironment, Provider<MessageEnvironment> messageEnvironment, Provider<ForegroundActivityTracker> foregroundActivityTracker, Provider<PttBus> pttBus, Provider<Dispatch> dispatch, Provider<DispatchNotificationController> notifications) {
        return new DispatchSetupUseCase_Factory(networkEnvironment, messageEnvironment, foregroundActivityTracker, pttBus, dispatch, notifications);
    }

    /**
     * The two Lazy parameters match the two DoubleCheck.lazy calls in get; the remaining four must
     * arrive already resolved.
     */
    public static DispatchEventHandler newInstance(Lazy<NetworkCoreEnvironment> networkEnvironment, Lazy<MessageEnvironment> messageEnvironment, ForegroundActivityTracker foregroundActivityTracker, PttBus pttBus, Dispatch dispatch, DispatchNotificationController notifications) {
        return new DispatchEventHandler(networkEnvironment, messageEnvironment, foregroundActivityTracker, pttBus, dispatch, notifications);
    }

    @Override
    public DispatchEventHandler get() {
        // Each call makes fresh Lazy wrappers, so separate handlers cache their environments
        // independently. Resolving the notification controller here builds it before the handler.
        // An exception from that or from the other eager providers propagates from this get.
        return newInstance(DoubleCheck.lazy(this.networkEnvironmentProvider), DoubleCheck.lazy(this.messageEnvironmentProvider), this.foregroundActivityTrackerProvider.get(), this.pttBusProvider.get(), this.dispatchProvider.get(), this.notificationsProvider.get());
    }
}
