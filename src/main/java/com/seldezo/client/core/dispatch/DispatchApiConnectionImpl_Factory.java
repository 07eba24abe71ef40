/*
 * Builds DispatchApiConnectionImpl objects for Dagger from eleven dependency providers. The
 * constructor or the static create method stores the providers, and each get call turns them into
 * constructor arguments. Eight are resolved at once. The network environment and the alerter are
 * wrapped as Lazy, so each is fetched on first use. The Dispatch provider is passed through
 * unchanged, so the connection asks for Dispatch itself. newInstance holds the only constructor
 * call, so code that already has the objects can build a connection without any providers.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.dispatch.DispatchChannelHandler;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageJsonParser;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchHistory;
import com.seldezo.pttbus.PttBus;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchApiConnectionImpl_Factory implements Factory<DispatchApiConnectionImpl> {
    /**
     * Fields are declared in a different order from the constructor parameters; assignment is by
     * name, so only the parameter order of the constructor and create has to match.
     */
    private final Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider;
    private final Provider<GetActiveAccountUseCase> activeAccountProvider;
    private final Provider<Alerter> alerterProvider;
    private final Provider<DispatchChannelHandler> dispatchChannelChangedProvider;
    private final Provider<Dispatch> dispatchProvider;
    private final Provider<DispatchHistory> historyProvider;
    private final Provider<Logger> loggerProvider;
    private final Provider<MessageJsonParser<Message>> messageParserProvider;
    private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
    private final Provider<PowerManager> powerManagerProvider;
    private final Provider<PttBus> pttBusProvider;

    /**
     * Parameters arrive in the order create passes them. Every provider type is distinct, so a
     * swapped argument fails to compile instead of wiring the wrong dependency. Nothing is
     * resolved here, so providers are first dereferenced in get.
     */
    public DispatchApiConnectionImpl_Factory(Provider<NetworkCoreEnvironment> provider, Provider<MessageJsonParser<Message>> provider2, Provider<Dispatch> provider3, Provider<Logger> provider4, Provider<DispatchHistory> provider5, Provider<Alerter> provider6, Provider<PowerManager> provider7, Provider<DispatchChannelHandler> provider8, Provider<GetActiveAccountUseCase> provider9, Provider<DispatchCallAnalytics.Factory2> provider10, Provider<PttBus> provider11) {
        this.networkEnvironmentProvider = provider;
        this.messageParserProvider = provider2;
        this.dispatchProvider = provider3;
        this.loggerProvider = provider4;
        this.historyProvider = provider5;
        this.alerterProvider = provider6;
        this.powerManagerProvider = provider7;
        this.dispatchChannelChangedProvider = provider8;
        this.activeAccountProvider = provider9;
        this.analyticsFactoryProvider = provider10;
        this.pttBusProvider = provider11;
    }

    /**
     * Forwards all eleven providers to the constructor in the same order.
     */
    public static DispatchApiConnectionImpl_Factory create(Provider<NetworkCoreEnvironment> networkEnvironment, Provider<MessageJsonParser<Message>> messageParser, Provider<Dispatch> dispatch, Provider<Logger> logger, Provider<DispatchHistory> history, Provider<Alerter> alerter, Provider<PowerManager> powerManager, Provider<DispatchChannelHandler> dispatchChannelChanged, Provider<GetActiveAccountUseCase> activeAccount, Provider<DispatchCallAnalytics.Factory2> analyticsFactory, Provider<PttBus> pttBus) {
        return new DispatchApiConnectionImpl_Factory(networkEnvironment, messageParser, dispatch, logger, history, alerter, powerManager, dispatchChannelChanged, activeAccount, analyticsFactory, pttBus);
    }

    /**
     * The parameter types fix how get must prepare each argument: plain values, Lazy wrappers or a
     * raw Provider. Changing one type here means changing the matching expression in get.
     */
    public static DispatchApiConnectionImpl newInstance(Lazy<NetworkCoreEnvironment> networkEnvironment, MessageJsonParser<Message> messageParser, Provider<Dispatch> dispatch, Logger logger, DispatchHistory history, Lazy<Alerter> alerter, PowerManager powerManager, DispatchChannelHandler dispatchChannelChanged, GetActiveAccountUseCase activeAccount, DispatchCallAnalytics.Factory2 analyticsFactory, PttBus pttBus) {
        return new DispatchApiConnectionImpl(networkEnvironment, messageParser, dispatch, logger, history, alerter, powerManager, dispatchChannelChanged, activeAccount, analyticsFactory, pttBus);
    }

    @Override
    public DispatchApiConnectionImpl get() {
        // DoubleCheck.lazy returns a Lazy that resolves its provider on the first get and returns
        // that cached object afterwards. Because fresh wrappers are made on every call, two
        // connections never share one cached value. The other eight providers are resolved right
        // here, so any exception from building them propagates out of this get before the
        // connection exists.
        return newInstance(DoubleCheck.lazy(this.networkEnvironmentProvider), this.messageParserProvider.get(), this.dispatchProvider, this.loggerProvider.get(), this.historyProvider.get(), DoubleCheck.lazy(this.alerterProvider), this.powerManagerProvider.get(), this.dispatchChannelChangedProvider.get(), this.activeAccountProvider.get(), this.analyticsFactoryProvider.get(), this.pttBusProvider.get());
    }
}
