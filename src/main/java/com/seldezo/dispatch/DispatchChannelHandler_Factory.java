/*
 * Creates DispatchChannelHandler instances for Dagger from two injected providers. Each get()
 * resolves the DispatchNotificationManager right away but gives the handler the
 * NetworkCoreEnvironment provider itself, which defers that lookup to the handler. create()
 * returns a new factory that holds both providers.
 */
package com.seldezo.dispatch;

import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchChannelHandler_Factory implements Factory<DispatchChannelHandler> {
    private final Provider<DispatchNotificationManager> notificationsProvider;

    /**
     * This provider is kept and forwarded as a Provider; this factory never calls its get().
     */
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    public DispatchChannelHandler_Factory(Provider<DispatchNotificationManager> notificationsProvider,
                                          Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        this.notificationsProvider = notificationsProvider;
        this.networkEnvironmentProvider = networkEnvironmentProvider;
    }

    @Override
    public DispatchChannelHandler get() {
        // A new DispatchChannelHandler is built on every call; the notification manager comes from
        // a fresh notificationsProvider.get(), and the network provider is shared by every handler
        // this factory creates.
        return newInstance(notificationsProvider.get(), networkEnvironmentProvider);
    }

    public static DispatchChannelHandler_Factory create(
            Provider<DispatchNotificationManager> notificationsProvider,
            Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        return new DispatchChannelHandler_Factory(notificationsProvider, networkEnvironmentProvider);
    }

    public static DispatchChannelHandler newInstance(DispatchNotificationManager notifications,
                                                     Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        // The handler's constructor receives the Provider, so when a NetworkCoreEnvironment is
        // resolved depends on when the handler calls it.
        return new DispatchChannelHandler(notifications, networkEnvironmentProvider);
    }
}
