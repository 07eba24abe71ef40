/*
 * Builds MessageManagerImpl instances for dependency injection, choosing one of three ways to hand
 * over each dependency. Eleven dependencies are resolved with get() while the manager is being
 * built. Fourteen are wrapped in DoubleCheck lazies that resolve once, on first use. Three (Tts,
 * Vox and HistoryPlayer) are passed as raw providers that the manager can call as often as it
 * needs. Callers either go through create() and get(), or call newInstance() with values, lazies
 * and providers they already hold.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.platform.audio.Vox;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.tts.Tts;
import com.seldezo.ui.chatbotOnboarding.domain.OnboardingFollowUp;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Assembles a MessageManagerImpl from 28 dependencies and returns a new manager on every get().
 * The factory itself holds only providers.
 */
public final class MessageManagerImpl_Factory implements Factory<MessageManagerImpl> {
  /**
   * Resolved on every get(), so each manager holds the Logger obtained while it was being
   * constructed.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  /**
   * The message, session and network environments all reach the manager as lazies, so none of the
   * three is built when the manager is.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Passed to the manager as a Provider, neither resolved nor wrapped, so the manager decides when
   * and how often to ask for a Tts.
   */
  private final Provider<Tts> ttsFactoryProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  /**
   * Resolved eagerly; newInstance receives it as its runner parameter.
   */
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  /**
   * Crypto is among the eager dependencies, fetched during get() before the manager exists.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  /**
   * FirebaseConfig is deferred; it is looked up only when the manager first calls get() on its
   * lazy.
   */
  private final Provider<FirebaseConfig> firebaseConfigProvider;

  /**
   * The power manager is deferred here, as in ChannelAutoDisconnectManager, whereas CommandLoop
   * receives it already resolved.
   */
  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusProvider;

  private final Provider<PttErrorAnalytics> pttErrorAnalyticsProvider;

  /**
   * Like ttsFactoryProvider, this is handed over as a raw Provider, so each call the manager makes
   * goes back to the binding.
   */
  private final Provider<Vox> voxFactoryProvider;

  /**
   * Supplies an OnboardingFollowUp that get() resolves eagerly and passes as the
   * trySpoofOutgoingMessageUseCase argument.
   */
  private final Provider<OnboardingFollowUp> trySpoofOutgoingMessageUseCaseProvider;

  /**
   * The third raw provider, next to ttsFactoryProvider and voxFactoryProvider; it is never
   * resolved in this class.
   */
  private final Provider<HistoryPlayer> historyPlayerFactoryProvider;

  /**
   * Stores all 28 providers and calls none of them, so no dependency is built until get() runs.
   */
  public MessageManagerImpl_Factory(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Tts> ttsFactoryProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<PttBus> pttBusProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider, Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<UiManager> uiManagerProvider, Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider, Provider<Vox> voxFactoryProvider,
      Provider<OnboardingFollowUp> trySpoofOutgoingMessageUseCaseProvider,
      Provider<HistoryPlayer> historyPlayerFactoryProvider) {
    this.loggerProvider = loggerProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.ttsFactoryProvider = ttsFactoryProvider;
    this.alerterProvider = alerterProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.pttBusProvider = pttBusProvider;
    this.recentsProvider = recentsProvider;
    this.emergencyProvider = emergencyProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.cryptoProvider = cryptoProvider;
    this.timeProvider = timeProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.channelAutoDisconnectProvider = channelAutoDisconnectProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.onlineStatusProvider = onlineStatusProvider;
    this.pttErrorAnalyticsProvider = pttErrorAnalyticsProvider;
    this.voxFactoryProvider = voxFactoryProvider;
    this.trySpoofOutgoingMessageUseCaseProvider = trySpoofOutgoingMessageUseCaseProvider;
    this.historyPlayerFactoryProvider = historyPlayerFactoryProvider;
  }

  /**
   * Returns a new factory on each call, with the same argument order as the constructor; nothing
   * is cached here.
   */
  public static MessageManagerImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Tts> ttsFactoryProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<PttBus> pttBusProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider, Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<UiManager> uiManagerProvider, Provider<OnlineStatusUseCase> onlineStatusProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider, Provider<Vox> voxFactoryProvider,
      Provider<OnboardingFollowUp> trySpoofOutgoingMessageUseCaseProvider,
      Provider<HistoryPlayer> historyPlayerFactoryProvider) {
    return new MessageManagerImpl_Factory(loggerProvider, networkEnvironmentProvider, messageEnvironmentProvider, sessionEnvironmentProvider, contactManagerProvider, ttsFactoryProvider, alerterProvider, accountsProvider, configProvider, commandRunnerProvider, pttBusProvider, recentsProvider, emergencyProvider, audioManagerProvider, codecFactoryProvider, cryptoProvider, timeProvider, analyticsControllerProvider, firebaseConfigProvider, powerManagerProvider, foregroundActivityTrackerProvider, channelAutoDisconnectProvider, uiManagerProvider, onlineStatusProvider, pttErrorAnalyticsProvider, voxFactoryProvider, trySpoofOutgoingMessageUseCaseProvider, historyPlayerFactoryProvider);
  }

  /**
   * Parameter order is positional and must match the MessageManagerImpl constructor exactly. Each
   * parameter's type shows how that dependency is delivered, as a plain value, a Lazy or a
   * Provider, and get() must supply the matching form. Adding a dependency means editing the
   * field, the constructor, create(), this signature and get() together.
   */
  public static MessageManagerImpl newInstance(Logger logger,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<MessageEnvironment> messageEnvironment,
      Lazy<SessionEnvironment> sessionEnvironment, Lazy<ContactManager> contactManager,
      Provider<Tts> ttsFactory, Alerter alerter, Accounts accounts, Config config,
      CommandRunner runner, Lazy<PttBus> pttBus, Lazy<Recents> recents, Lazy<Emergency> emergency,
      Lazy<AudioManager> audioManager, Lazy<CodecFactory> codecFactory, Crypto crypto, Time time,
      Lazy<AnalyticsController> analyticsController, Lazy<FirebaseConfig> firebaseConfig,
      Lazy<PowerManager> powerManager, Lazy<ForegroundActivityTracker> foregroundActivityTracker,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnect, UiManager uiManager,
      OnlineStatusUseCase onlineStatus, PttErrorAnalytics pttErrorAnalytics,
      Provider<Vox> voxFactory, OnboardingFollowUp trySpoofOutgoingMessageUseCase,
      Provider<HistoryPlayer> historyPlayerFactory) {
    return new MessageManagerImpl(logger, networkEnvironment, messageEnvironment, sessionEnvironment, contactManager, ttsFactory, alerter, accounts, config, runner, pttBus, recents, emergency, audioManager, codecFactory, crypto, time, analyticsController, firebaseConfig, powerManager, foregroundActivityTracker, channelAutoDisconnect, uiManager, onlineStatus, pttErrorAnalytics, voxFactory, trySpoofOutgoingMessageUseCase, historyPlayerFactory);
  }

  @Override
  public MessageManagerImpl get() {
    // Arguments evaluate left to right. The eleven eager get() calls therefore run in order:
    // logger, alerter, accounts, config, commandRunner, crypto, time, uiManager, onlineStatus,
    // pttErrorAnalytics, then the OnboardingFollowUp. If one of them throws, the earlier ones have
    // already been resolved and no manager is created. Each call builds fourteen new DoubleCheck
    // wrappers, so each manager's own lazy calls contactManagerProvider.get() at most once. The
    // three raw providers are handed to every manager as the same provider objects.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(sessionEnvironmentProvider), DoubleCheck.lazy(contactManagerProvider), ttsFactoryProvider, alerterProvider.get(), accountsProvider.get(), configProvider.get(), commandRunnerProvider.get(), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(codecFactoryProvider), cryptoProvider.get(), timeProvider.get(), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), uiManagerProvider.get(), onlineStatusProvider.get(), pttErrorAnalyticsProvider.get(), voxFactoryProvider, trySpoofOutgoingMessageUseCaseProvider.get(), historyPlayerFactoryProvider);
  }
}
