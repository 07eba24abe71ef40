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

/**
 * Each get() builds a new DispatchApiConnectionImpl. The factory stores only providers and never
 * caches the result, so whether one instance is shared depends on how the binding is scoped, not
 * on this class.
 */
public final class DispatchApiConnectionImpl_Factory implements Factory<DispatchApiConnectionImpl> {
  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageJsonParser<Message>> messageParserProvider;

  private final Provider<Dispatch> dispatchProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<DispatchHistory> historyProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<DispatchChannelHandler> dispatchChannelChangedProvider;

  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider;

  private final Provider<PttBus> pttBusProvider;

  public DispatchApiConnectionImpl_Factory(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<Dispatch> dispatchProvider, Provider<Logger> loggerProvider,
      Provider<DispatchHistory> historyProvider, Provider<Alerter> alerterProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<DispatchChannelHandler> dispatchChannelChangedProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<PttBus> pttBusProvider) {
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageParserProvider = messageParserProvider;
    this.dispatchProvider = dispatchProvider;
    this.loggerProvider = loggerProvider;
    this.historyProvider = historyProvider;
    this.alerterProvider = alerterProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.dispatchChannelChangedProvider = dispatchChannelChangedProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public DispatchApiConnectionImpl get() {
    // The dependencies are resolved in three ways, and each must match the constructor's parameter
    // type. The network environment and the alerter are wrapped in Lazy: each is resolved on first
    // use and then reused for this connection only. Dispatch goes in as a raw Provider, so it is
    // looked up every time the connection asks for it. All other dependencies are resolved here,
    // before the connection exists.
    return newInstance(DoubleCheck.lazy(networkEnvironmentProvider), messageParserProvider.get(), dispatchProvider, loggerProvider.get(), historyProvider.get(), DoubleCheck.lazy(alerterProvider), powerManagerProvider.get(), dispatchChannelChangedProvider.get(), activeAccountProvider.get(), analyticsFactoryProvider.get(), pttBusProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static DispatchApiConnectionImpl_Factory create(
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<Dispatch> dispatchProvider, Provider<Logger> loggerProvider,
      Provider<DispatchHistory> historyProvider, Provider<Alerter> alerterProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<DispatchChannelHandler> dispatchChannelChangedProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<DispatchCallAnalytics.Factory2> analyticsFactoryProvider,
      Provider<PttBus> pttBusProvider) {
    return new DispatchApiConnectionImpl_Factory(networkEnvironmentProvider, messageParserProvider, dispatchProvider, loggerProvider, historyProvider, alerterProvider, powerManagerProvider, dispatchChannelChangedProvider, activeAccountProvider, analyticsFactoryProvider, pttBusProvider);
  }

  /**
   * Takes values that are already resolved, for callers that bypass the providers. The order must
   * stay the same as in the DispatchApiConnectionImpl constructor.
   */
  public static DispatchApiConnectionImpl newInstance(
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      MessageJsonParser<Message> messageParser, Provider<Dispatch> dispatch, Logger logger,
      DispatchHistory history, Lazy<Alerter> alerter, PowerManager powerManager,
      DispatchChannelHandler dispatchChannelChanged, GetActiveAccountUseCase activeAccount,
      DispatchCallAnalytics.Factory2 analyticsFactory, PttBus pttBus) {
    return new DispatchApiConnectionImpl(networkEnvironmentProvider, messageParser, dispatch, logger, history, alerter, powerManager, dispatchChannelChanged, activeAccount, analyticsFactory, pttBus);
  }
}
