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
 * Dagger factory for MessageManagerImpl. It holds providers only and caches nothing, so each get()
 * call builds a new manager and resolves its eager dependencies again.
 */
public final class MessageManagerImpl_Factory implements Factory<MessageManagerImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<Tts> ttsProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Time> timeProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider;

  private final Provider<PttErrorAnalytics> pttErrorAnalyticsProvider;

  private final Provider<Vox> voxProvider;

  private final Provider<OnboardingFollowUp> onboardingFollowUpProvider;

  /**
   * Only stores the providers. No provider is called here, so nothing in the graph is resolved
   * until get() runs.
   */
  public MessageManagerImpl_Factory(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Tts> ttsProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<PttBus> pttBusProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider, Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider, Provider<Vox> voxProvider,
      Provider<OnboardingFollowUp> onboardingFollowUpProvider) {
    this.loggerProvider = loggerProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.ttsProvider = ttsProvider;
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
    this.onlineStatusUseCaseProvider = onlineStatusUseCaseProvider;
    this.pttErrorAnalyticsProvider = pttErrorAnalyticsProvider;
    this.voxProvider = voxProvider;
    this.onboardingFollowUpProvider = onboardingFollowUpProvider;
  }

  @Override
  public MessageManagerImpl get() {
    // Dependencies reach the manager in three forms. Logger, Alerter, Accounts, Config,
    // CommandRunner, Crypto, Time, UiManager, OnlineStatusUseCase, PttErrorAnalytics and
    // OnboardingFollowUp are resolved immediately via get(). Tts and Vox are passed as raw
    // providers, so repeated lookups follow their own bindings. Every other dependency goes
    // through DoubleCheck.lazy, which resolves it on the first Lazy.get() and returns that same
    // instance afterwards for this manager. Moving a dependency between these forms also changes
    // its parameter type in newInstance and in the MessageManagerImpl constructor. The arguments
    // are positional, so the order must stay exactly as newInstance declares it.
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(sessionEnvironmentProvider), DoubleCheck.lazy(contactManagerProvider), ttsProvider, alerterProvider.get(), accountsProvider.get(), configProvider.get(), commandRunnerProvider.get(), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(audioManagerProvider), DoubleCheck.lazy(codecFactoryProvider), cryptoProvider.get(), timeProvider.get(), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), uiManagerProvider.get(), onlineStatusUseCaseProvider.get(), pttErrorAnalyticsProvider.get(), voxProvider, onboardingFollowUpProvider.get());
  }

  /**
   * Static creation point that takes the same providers, in the same order, as the constructor.
   */
  public static MessageManagerImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<Tts> ttsProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<CommandRunner> commandRunnerProvider,
      Provider<PttBus> pttBusProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider, Provider<AudioManager> audioManagerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Crypto> cryptoProvider,
      Provider<Time> timeProvider, Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider, Provider<Vox> voxProvider,
      Provider<OnboardingFollowUp> onboardingFollowUpProvider) {
    return new MessageManagerImpl_Factory(loggerProvider, networkEnvironmentProvider, messageEnvironmentProvider, sessionEnvironmentProvider, contactManagerProvider, ttsProvider, alerterProvider, accountsProvider, configProvider, commandRunnerProvider, pttBusProvider, recentsProvider, emergencyProvider, audioManagerProvider, codecFactoryProvider, cryptoProvider, timeProvider, analyticsControllerProvider, firebaseConfigProvider, powerManagerProvider, foregroundActivityTrackerProvider, channelAutoDisconnectProvider, uiManagerProvider, onlineStatusUseCaseProvider, pttErrorAnalyticsProvider, voxProvider, onboardingFollowUpProvider);
  }

  /**
   * Builds the manager directly from already-resolved values, lazies and providers, without using
   * the stored providers, and forwards them unchanged in the same order.
   */
  public static MessageManagerImpl newInstance(Logger logger,
      Lazy<NetworkCoreEnvironment> networkEnvironmentLazy,
      Lazy<MessageEnvironment> messageEnvironmentLazy,
      Lazy<SessionEnvironment> sessionEnvironmentLazy, Lazy<ContactManager> contactManagerLazy,
      Provider<Tts> ttsProvider, Alerter alerter, Accounts accounts, Config config,
      CommandRunner commandRunner, Lazy<PttBus> pttBusLazy, Lazy<Recents> recentsLazy,
      Lazy<Emergency> emergencyLazy, Lazy<AudioManager> audioManagerLazy,
      Lazy<CodecFactory> codecFactoryLazy, Crypto crypto, Time time,
      Lazy<AnalyticsController> analyticsControllerLazy,
      Lazy<FirebaseConfig> firebaseConfigLazy, Lazy<PowerManager> powerManagerLazy,
      Lazy<ForegroundActivityTracker> foregroundActivityTrackerLazy,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnectLazy, UiManager uiManager,
      OnlineStatusUseCase onlineStatusUseCase, PttErrorAnalytics pttErrorAnalytics,
      Provider<Vox> voxProvider, OnboardingFollowUp onboardingFollowUp) {
    return new MessageManagerImpl(logger, networkEnvironmentLazy, messageEnvironmentLazy, sessionEnvironmentLazy, contactManagerLazy, ttsProvider, alerter, accounts, config, commandRunner, pttBusLazy, recentsLazy, emergencyLazy, audioManagerLazy, codecFactoryLazy, crypto, time, analyticsControllerLazy, firebaseConfigLazy, powerManagerLazy, foregroundActivityTrackerLazy, channelAutoDisconnectLazy, uiManager, onlineStatusUseCase, pttErrorAnalytics, voxProvider, onboardingFollowUp);
  }
}
