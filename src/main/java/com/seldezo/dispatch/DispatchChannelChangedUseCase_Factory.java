/*
 * Builds a DispatchChannelHandler from a DispatchNotificationManager and a NetworkCoreEnvironment
 * provider. The notification manager is resolved at each get() call, but the network environment
 * provider is passed on unresolved, so the handler decides when to read it. The factory's
 * constructor, create() and get() work the same way as DispatchChannelHandler_Factory.
 */
package com.seldezo.dispatch;

import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchChannelChangedUseCase_Factory implements Factory<DispatchChannelHandler> {
    private final Provider<DispatchNotificationManager> notificationsProvider;

    /**
     * This provider is stored and handed on as a Provider, not a resolved value.
     */
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    public DispatchChannelChangedUseCase_Factory(
            Provider<DispatchNotificationManager> notificationsProvider,
            Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        this.notificationsProvider = notificationsProvider;
        this.networkEnvironmentProvider = networkEnvironmentProvider;
    }

    @Override
    public DispatchChannelHandler get() {
        // Only notificationsProvider is called here; networkEnvironmentProvider goes to the
        // handler unchanged, so building the handler does not resolve a NetworkCoreEnvironment.
        return newInstance(notificationsProvider.get(), networkEnvironmentProvider);
    }

    public static DispatchChannelChangedUseCase_Factory create(
            Provider<DispatchNotificationManager> notificationsProvider,
            Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        return new DispatchChannelChangedUseCase_Factory(notificationsProvider, networkEnvironmentProvider);
    }

    /**
     * Callers passing their own values can use this directly; it constructs a new handler on every
     * call.
     */
    public static DispatchChannelHandler newInstance(DispatchNotificationManager notifications,
            Provider<NetworkCoreEnvironment> networkEnvironmentProvider) {
        return new DispatchChannelHandler(notifications, networkEnvironmentProvider);
    }
}
