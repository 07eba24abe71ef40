/*
 * Builds CoreClient instances for a Dagger graph from 43 stored providers. The constructor, or the
 * static create that forwards to it, only stores the providers, so nothing is built until get()
 * runs. get() then handles each provider in one of three ways: it calls it at once, wraps it in a
 * memoizing DoubleCheck.lazy, or passes it through unchanged. It hands the results by position to
 * newInstance, which calls the CoreClient constructor. newInstance can also be called directly
 * with ready-made values, skipping the providers.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.ChannelHistoryDownloadUseCase;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pin.PinMessageProcessor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.ai.AiErrorHandler;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph asks it for a CoreClient through get(). Nothing here
 * caches the result, so every get() call returns a new CoreClient, and any rule about sharing one
 * instance must be kept by whatever holds this factory.
 */
public final class SeldezoClient_Factory implements Factory<CoreClient> {
  /**
   * Each provider field is set once in the constructor and never reassigned. Holding the Provider
   * rather than an instance is what lets get() decide, for each dependency, whether to build it
   * now, build it later on first use, or leave it to CoreClient to request as often as it likes.
   */
  private final Provider<Config> configProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider;

  /**
   * Wrapped in DoubleCheck.lazy by get(), so the monitor is not built together with CoreClient but
   * only when CoreClient first asks the Lazy for it.
   */
  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<OnlineStatusController> onlineStateProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  /**
   * Both profile providers are resolved eagerly in get(), so the ProfileManager and the
   * PersistingProfileCache both exist before the CoreClient constructor runs.
   */
  private final Provider<ProfileManager> tempProfileCacheProvider;

  private final Provider<PersistingProfileCache> permProfileCacheProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

  /**
   * The one dependency CoreClient receives as a bare Provider rather than as a value or a Lazy.
   * CoreClient may therefore call it any number of times, and whether each call yields a fresh
   * MessageImageLoader depends on how that type is bound in the graph.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<Emergency> emergencyProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<CallAlertFilter> callAlertFilterProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  /**
   * Holds a Provider of ContactListProvider; get() wraps it in DoubleCheck.lazy, so CoreClient
   * receives a Lazy<ContactListProvider> and never this Provider itself.
   */
  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<FavoritesStore> favoritesProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider;

  private final Provider<PinMessageProcessor> pinMessageProcessorProvider;

  private final Provider<Shifts> shiftsProvider;

  /**
   * Resolved eagerly in get(), so the HistoryRetentionController is built before CoreClient,
   * unlike most of the history and message helpers around it, which are deferred.
   */
  private final Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<Adhocs> adhocsProvider;

  private final Provider<PushNotifications> pushNotificationsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider;

  private final Provider<UserCategorizationFlow> userCategorizationManagerProvider;

  private final Provider<AiErrorHandler> aiSetErrorUseCaseProvider;

  /**
   * Stores each argument without calling it, so constructing the factory builds none of
   * CoreClient's dependencies. All provider types here differ, so the compiler rejects any
   * argument passed in the wrong position.
   */
  public SeldezoClient_Factory(Provider<Config> configProvider, Provider<Alerter> alerterProvider,
      Provider<Accounts> accountsProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<UiManager> uiManagerProvider, Provider<ContactManager> contactManagerProvider,
      Provider<OnlineStatusController> onlineStateProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<ProfileManager> tempProfileCacheProvider,
      Provider<PersistingProfileCache> permProfileCacheProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider, Provider<Logger> loggerProvider,
      Provider<Crypto> cryptoProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider, Provider<Shifts> shiftsProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<Adhocs> adhocsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider) {
    this.configProvider = configProvider;
    this.alerterProvider = alerterProvider;
    this.accountsProvider = accountsProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.onlineStateProvider = onlineStateProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.tempProfileCacheProvider = tempProfileCacheProvider;
    this.permProfileCacheProvider = permProfileCacheProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.crosslinkPictureCacheManagerProvider = crosslinkPictureCacheManagerProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.upsellTagManagerProvider = upsellTagManagerProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.recentsProvider = recentsProvider;
    this.emergencyProvider = emergencyProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.callAlertFilterProvider = callAlertFilterProvider;
    this.channelAutoDisconnectProvider = channelAutoDisconnectProvider;
    this.contactListProvider = contactListProvider;
    this.favoritesProvider = favoritesProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.channelHistoryDownloadProvider = channelHistoryDownloadProvider;
    this.pinMessageProcessorProvider = pinMessageProcessorProvider;
    this.shiftsProvider = shiftsProvider;
    this.historyRetentionIntegrationProvider = historyRetentionIntegrationProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.adhocsProvider = adhocsProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.onlineStatusUseCaseProvider = onlineStatusUseCaseProvider;
    this.userCategorizationManagerProvider = userCategorizationManagerProvider;
    this.aiSetErrorUseCaseProvider = aiSetErrorUseCaseProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers resolved with .get() are built in
   * argument order, starting with config. If one of them throws, the ones after it are not built
   * and no CoreClient is made.
   */
  @Override
  public CoreClient get() {
    // Sixteen values are resolved here and exist before CoreClient does: config, alerter,
    // accounts, the PendingNotificationManager, uiManager, the OnlineStatusController, both
    // profile caches, logger, crypto, messageManager, pinMessageProcessor,
    // historyRetentionIntegration, onlineStatusUseCase, the UserCategorizationFlow and the
    // AiErrorHandler. Twenty-six are wrapped in DoubleCheck.lazy, which calls its provider at most
    // once, on the first Lazy.get(), and then keeps returning that same value.
    // messageImageLoaderProvider is passed on untouched. Moving a dependency between eager and
    // lazy changes when it is built and where its failures surface. Dagger also relies on Lazy and
    // Provider injection to wire bindings that depend on each other, so making one eager could
    // turn such a link into a cycle the graph cannot build.
    return newInstance(configProvider.get(), alerterProvider.get(), accountsProvider.get(), contactInvitationNotificationManagerProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), uiManagerProvider.get(), DoubleCheck.lazy(contactManagerProvider), onlineStateProvider.get(), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), tempProfileCacheProvider.get(), permProfileCacheProvider.get(), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(crosslinkPictureCacheManagerProvider), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), loggerProvider.get(), cryptoProvider.get(), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(callAlertFilterProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), DoubleCheck.lazy(contactListProvider), DoubleCheck.lazy(favoritesProvider), messageManagerProvider.get(), DoubleCheck.lazy(channelHistoryDownloadProvider), pinMessageProcessorProvider.get(), DoubleCheck.lazy(shiftsProvider), historyRetentionIntegrationProvider.get(), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(adhocsProvider), DoubleCheck.lazy(pushNotificationsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(diagnosticsProvider), onlineStatusUseCaseProvider.get(), userCategorizationManagerProvider.get(), aiSetErrorUseCaseProvider.get());
  }

  /**
   * A static alternative to the constructor, with the same providers in the same order. It only
   * forwards them, so building the factory this way creates no dependency either.
   */
  public static SeldezoClient_Factory create(Provider<Config> configProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<PendingNotificationManager> contactInvitationNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<UiManager> uiManagerProvider, Provider<ContactManager> contactManagerProvider,
      Provider<OnlineStatusController> onlineStateProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<ProfileManager> tempProfileCacheProvider,
      Provider<PersistingProfileCache> permProfileCacheProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider, Provider<Logger> loggerProvider,
      Provider<Crypto> cryptoProvider, Provider<Recents> recentsProvider,
      Provider<Emergency> emergencyProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<ContactListProvider> contactListProvider,
      Provider<FavoritesStore> favoritesProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider, Provider<Shifts> shiftsProvider,
      Provider<HistoryRetentionController> historyRetentionIntegrationProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<Adhocs> adhocsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<UserCategorizationFlow> userCategorizationManagerProvider,
      Provider<AiErrorHandler> aiSetErrorUseCaseProvider) {
    // A new factory is returned on every call, so two factories made here share nothing beyond the
    // providers passed to both.
    return new SeldezoClient_Factory(configProvider, alerterProvider, accountsProvider, contactInvitationNotificationManagerProvider, phoneCallStateMonitorProvider, uiManagerProvider, contactManagerProvider, onlineStateProvider, networkEnvironmentProvider, messageEnvironmentProvider, pluginRegistryProvider, tempProfileCacheProvider, permProfileCacheProvider, commandRunnerProvider, crosslinkPictureCacheManagerProvider, messageImageLoaderProvider, upsellTagManagerProvider, loggerProvider, cryptoProvider, recentsProvider, emergencyProvider, analyticsControllerProvider, powerManagerProvider, foregroundActivityTrackerProvider, codecFactoryProvider, messageNotificationManagerProvider, callAlertFilterProvider, channelAutoDisconnectProvider, contactListProvider, favoritesProvider, messageManagerProvider, channelHistoryDownloadProvider, pinMessageProcessorProvider, shiftsProvider, historyRetentionIntegrationProvider, displayNamesProvider, adhocsProvider, pushNotificationsProvider, signInManagerProvider, diagnosticsProvider, onlineStatusUseCaseProvider, userCategorizationManagerProvider, aiSetErrorUseCaseProvider);
  }

  /**
   * Takes already resolved values, Lazy wrappers and the one Provider in exactly the shapes the
   * CoreClient constructor declares. A caller can therefore build a CoreClient by supplying them
   * directly; this method does no resolving or wrapping of its own.
   */
  public static CoreClient newInstance(Config config, Alerter alerter, Accounts accounts,
      PendingNotificationManager contactInvitationNotificationManager,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitor, UiManager uiManager,
      Lazy<ContactManager> contactManager, OnlineStatusController onlineStateProvider,
      Lazy<NetworkCoreEnvironment> networkEnvironment,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<PluginRegistry> pluginRegistry,
      ProfileManager tempProfileCache, PersistingProfileCache permProfileCache,
      Lazy<CommandRunner> commandRunner,
      Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManager,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<UpsellTagManager> upsellTagManager, Logger logger, Crypto crypto,
      Lazy<Recents> recents, Lazy<Emergency> emergency,
      Lazy<AnalyticsController> analyticsController, Lazy<PowerManager> powerManager,
      Lazy<ForegroundActivityTracker> foregroundActivityTracker,
      Lazy<CodecFactory> codecFactory,
      Lazy<MessageNotificationManager> messageNotificationManager,
      Lazy<CallAlertFilter> callAlertFilter,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnect,
      Lazy<ContactListProvider> contactList, Lazy<FavoritesStore> favorites,
      MessageManager messageManager,
      Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownload,
      PinMessageProcessor pinMessageProcessor, Lazy<Shifts> shifts,
      HistoryRetentionController historyRetentionIntegration,
      Lazy<DisplayNames> displayNames, Lazy<Adhocs> adhocs,
      Lazy<PushNotifications> pushNotifications, Lazy<SignInManager> signInManager,
      Lazy<Diagnostics> diagnostics, OnlineStatusUseCase onlineStatusUseCase,
      UserCategorizationFlow userCategorizationManager, AiErrorHandler aiSetErrorUseCase) {
    // Passes every argument straight to the CoreClient constructor in the same order. Adding,
    // removing or changing the shape of a CoreClient dependency therefore means updating the
    // field, the constructor, create, get() and this signature together.
    return new CoreClient(config, alerter, accounts, contactInvitationNotificationManager, phoneCallStateMonitor, uiManager, contactManager, onlineStateProvider, networkEnvironment, messageEnvironment, pluginRegistry, tempProfileCache, permProfileCache, commandRunner, crosslinkPictureCacheManager, messageImageLoaderProvider, upsellTagManager, logger, crypto, recents, emergency, analyticsController, powerManager, foregroundActivityTracker, codecFactory, messageNotificationManager, callAlertFilter, channelAutoDisconnect, contactList, favorites, messageManager, channelHistoryDownload, pinMessageProcessor, shifts, historyRetentionIntegration, displayNames, adhocs, pushNotifications, signInManager, diagnostics, onlineStatusUseCase, userCategorizationManager, aiSetErrorUseCase);
  }
}
