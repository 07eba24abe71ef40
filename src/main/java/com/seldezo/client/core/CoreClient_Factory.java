/*
 * Builds CoreClient objects for Dagger from one provider per CoreClient constructor argument. The
 * constructor, or the static create, only stores the providers. Each get() then resolves them and
 * passes them to newInstance, which calls the CoreClient constructor. Some dependencies are
 * fetched at once with Provider.get(), most are wrapped with DoubleCheck.lazy so they are built on
 * first use, and the image loader is passed as a bare Provider. The field list, both parameter
 * lists and the three call sites in get(), create and newInstance share one argument order, so
 * adding or removing a dependency means editing all of them together.
 */
package com.seldezo.client.core;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.CodecFactory;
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
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.recents.Recents;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.introflow.UserCategorizationFlow;
import com.seldezo.ai.AiErrorHandler;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory holds no CoreClient reference, so each call to get() constructs a new CoreClient
 * with its own set of Lazy wrappers.
 */
public final class CoreClient_Factory implements Factory<CoreClient> {
  /**
   * get() calls this provider directly, so Config is obtained before CoreClient's constructor runs
   * rather than when CoreClient first uses it.
   */
  private final Provider<Config> configProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<PendingNotificationManager> pendingNotificationManagerProvider;

  /**
   * get() never calls this provider itself but wraps it with DoubleCheck.lazy, so the monitor is
   * requested only when CoreClient first calls get() on that Lazy, and later calls on the same
   * Lazy return the same object.
   */
  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  private final Provider<UiManager> uiManagerProvider;

  /**
   * Wrapped with DoubleCheck.lazy in get(), so no ContactManager is requested while CoreClient is
   * being constructed.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<OnlineStatusController> onlineStatusControllerProvider;

  private final Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<PersistingProfileCache> persistingProfileCacheProvider;

  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

  /**
   * Unlike every other dependency, this provider reaches CoreClient unresolved and unwrapped, so
   * each get() CoreClient makes on it goes back to the binding and can return a fresh
   * MessageImageLoader unless that binding is scoped.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  /**
   * Resolved eagerly in get(), so the Logger exists before CoreClient's constructor body runs.
   */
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
   * Holds a Provider of ContactListProvider; get() reaches the ContactListProvider value only
   * through DoubleCheck.lazy.
   */
  private final Provider<ContactListProvider> contactListProvider;

  private final Provider<FavoritesStore> favoritesStoreProvider;

  /**
   * One of the few message-related dependencies resolved eagerly; the message environment, image
   * loader and notification manager are all deferred.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCaseProvider;

  private final Provider<PinMessageProcessor> pinMessageProcessorProvider;

  private final Provider<Shifts> shiftsProvider;

  private final Provider<HistoryRetentionController> historyRetentionControllerProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<Adhocs> adhocsProvider;

  private final Provider<PushNotifications> pushNotificationsProvider;

  /**
   * Deferred through DoubleCheck.lazy, so sign-in handling is not built just because a CoreClient
   * is.
   */
  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider;

  private final Provider<UserCategorizationFlow> userCategorizationFlowProvider;

  /**
   * Last in every parameter list and argument list, and resolved eagerly in get().
   */
  private final Provider<AiErrorHandler> aiErrorHandlerProvider;

  /**
   * Only stores the providers and invokes none of them, so creating the factory builds no
   * dependency; the first dependency is requested when get() runs.
   */
  public CoreClient_Factory(
      Provider<Config> configProvider,
      Provider<Alerter> alerterProvider,
      Provider<Accounts> accountsProvider,
      Provider<PendingNotificationManager> pendingNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<OnlineStatusController> onlineStatusControllerProvider,
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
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
      Provider<FavoritesStore> favoritesStoreProvider, Provider<MessageManager> messageManagerProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCaseProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider,
      Provider<Shifts> shiftsProvider,
      Provider<HistoryRetentionController> historyRetentionControllerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<Adhocs> adhocsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<UserCategorizationFlow> userCategorizationFlowProvider,
      Provider<AiErrorHandler> aiErrorHandlerProvider) {
    // Each parameter goes to the field of the same name; because every Provider type here is
    // distinct, an argument swapped when calling this constructor fails to compile instead of
    // wiring the wrong dependency.
    this.configProvider = configProvider;
    this.alerterProvider = alerterProvider;
    this.accountsProvider = accountsProvider;
    this.pendingNotificationManagerProvider = pendingNotificationManagerProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.onlineStatusControllerProvider = onlineStatusControllerProvider;
    this.networkCoreEnvironmentProvider = networkCoreEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.persistingProfileCacheProvider = persistingProfileCacheProvider;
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
    this.favoritesStoreProvider = favoritesStoreProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.channelHistoryDownloadUseCaseProvider = channelHistoryDownloadUseCaseProvider;
    this.pinMessageProcessorProvider = pinMessageProcessorProvider;
    this.shiftsProvider = shiftsProvider;
    this.historyRetentionControllerProvider = historyRetentionControllerProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.adhocsProvider = adhocsProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.onlineStatusUseCaseProvider = onlineStatusUseCaseProvider;
    this.userCategorizationFlowProvider = userCategorizationFlowProvider;
    this.aiErrorHandlerProvider = aiErrorHandlerProvider;
  }

  /**
   * Each call resolves the eager dependencies again and creates new Lazy wrappers, so a second
   * CoreClient shares Lazy caches with the first only where the underlying binding is scoped.
   */
  @Override
  public CoreClient get() {
    // Java evaluates these arguments left to right, so eager dependencies are requested in listed
    // order before CoreClient's constructor starts, and a provider that throws aborts the call
    // with no CoreClient built. For example, of the first five arguments config, alerter, accounts
    // and pendingNotificationManager are fetched now while phoneCallStateMonitor only gets a Lazy.
    // DoubleCheck locks on first access, so concurrent first calls on one Lazy still produce a
    // single instance.
    return newInstance(configProvider.get(), alerterProvider.get(), accountsProvider.get(), pendingNotificationManagerProvider.get(), DoubleCheck.lazy(phoneCallStateMonitorProvider), uiManagerProvider.get(), DoubleCheck.lazy(contactManagerProvider), onlineStatusControllerProvider.get(), DoubleCheck.lazy(networkCoreEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(pluginRegistryProvider), profileManagerProvider.get(), persistingProfileCacheProvider.get(), DoubleCheck.lazy(commandRunnerProvider), DoubleCheck.lazy(crosslinkPictureCacheManagerProvider), messageImageLoaderProvider, DoubleCheck.lazy(upsellTagManagerProvider), loggerProvider.get(), cryptoProvider.get(), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(emergencyProvider), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(callAlertFilterProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), DoubleCheck.lazy(contactListProvider), DoubleCheck.lazy(favoritesStoreProvider), messageManagerProvider.get(), DoubleCheck.lazy(channelHistoryDownloadUseCaseProvider), pinMessageProcessorProvider.get(), DoubleCheck.lazy(shiftsProvider), historyRetentionControllerProvider.get(), DoubleCheck.lazy(displayNamesProvider), DoubleCheck.lazy(adhocsProvider), DoubleCheck.lazy(pushNotificationsProvider), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(diagnosticsProvider), onlineStatusUseCaseProvider.get(), userCategorizationFlowProvider.get(), aiErrorHandlerProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter order; it adds no logic, so that
   * order must stay in step with the fields and the CoreClient arguments.
   */
  public static CoreClient_Factory create(Provider<Config> configProvider,
      Provider<Alerter> alerterProvider, Provider<Accounts> accountsProvider,
      Provider<PendingNotificationManager> pendingNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<UiManager> uiManagerProvider, Provider<ContactManager> contactManagerProvider,
      Provider<OnlineStatusController> onlineStatusControllerProvider,
      Provider<NetworkCoreEnvironment> networkCoreEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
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
      Provider<FavoritesStore> favoritesStoreProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCaseProvider,
      Provider<PinMessageProcessor> pinMessageProcessorProvider, Provider<Shifts> shiftsProvider,
      Provider<HistoryRetentionController> historyRetentionControllerProvider,
      Provider<DisplayNames> displayNamesProvider, Provider<Adhocs> adhocsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Diagnostics> diagnosticsProvider,
      Provider<OnlineStatusUseCase> onlineStatusUseCaseProvider,
      Provider<UserCategorizationFlow> userCategorizationFlowProvider,
      Provider<AiErrorHandler> aiErrorHandlerProvider) {
    // Forwards every provider unchanged and in the same order to the constructor.
    return new CoreClient_Factory(configProvider, alerterProvider, accountsProvider, pendingNotificationManagerProvider, phoneCallStateMonitorProvider, uiManagerProvider, contactManagerProvider, onlineStatusControllerProvider, networkCoreEnvironmentProvider, messageEnvironmentProvider, pluginRegistryProvider, profileManagerProvider, persistingProfileCacheProvider, commandRunnerProvider, crosslinkPictureCacheManagerProvider, messageImageLoaderProvider, upsellTagManagerProvider, loggerProvider, cryptoProvider, recentsProvider, emergencyProvider, analyticsControllerProvider, powerManagerProvider, foregroundActivityTrackerProvider, codecFactoryProvider, messageNotificationManagerProvider, callAlertFilterProvider, channelAutoDisconnectProvider, contactListProvider, favoritesStoreProvider, messageManagerProvider, channelHistoryDownloadUseCaseProvider, pinMessageProcessorProvider, shiftsProvider, historyRetentionControllerProvider, displayNamesProvider, adhocsProvider, pushNotificationsProvider, signInManagerProvider, diagnosticsProvider, onlineStatusUseCaseProvider, userCategorizationFlowProvider, aiErrorHandlerProvider);
  }

  /**
   * Takes already-resolved values and Lazy or Provider wrappers rather than providers throughout,
   * so a caller can build a CoreClient by passing objects directly; which parameters are Lazy here
   * must match how get() wraps the matching provider, or get() stops compiling.
   */
  public static CoreClient newInstance(Config config, Alerter alerter, Accounts accounts,
      PendingNotificationManager pendingNotificationManager,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitor, UiManager uiManager,
      Lazy<ContactManager> contactManager, OnlineStatusController onlineStatusController,
      Lazy<NetworkCoreEnvironment> networkCoreEnvironment,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<PluginRegistry> pluginRegistry,
      ProfileManager profileManager, PersistingProfileCache persistingProfileCache,
      Lazy<CommandRunner> commandRunner,
      Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManager,
      Provider<MessageImageLoader> messageImageLoader,
      Lazy<UpsellTagManager> upsellTagManager, Logger logger, Crypto crypto,
      Lazy<Recents> recents, Lazy<Emergency> emergency,
      Lazy<AnalyticsController> analyticsController, Lazy<PowerManager> powerManager,
      Lazy<ForegroundActivityTracker> foregroundActivityTracker,
      Lazy<CodecFactory> codecFactory,
      Lazy<MessageNotificationManager> messageNotificationManager,
      Lazy<CallAlertFilter> callAlertFilter,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnect,
      Lazy<ContactListProvider> contactListProvider, Lazy<FavoritesStore> favoritesStore,
      MessageManager messageManager,
      Lazy<ChannelHistoryDownloadUseCase> channelHistoryDownloadUseCase,
      PinMessageProcessor pinMessageProcessor, Lazy<Shifts> shifts,
      HistoryRetentionController historyRetentionController,
      Lazy<DisplayNames> displayNames, Lazy<Adhocs> adhocs,
      Lazy<PushNotifications> pushNotifications, Lazy<SignInManager> signInManager,
      Lazy<Diagnostics> diagnostics, OnlineStatusUseCase onlineStatusUseCase,
      UserCategorizationFlow userCategorizationFlow, AiErrorHandler aiErrorHandler) {
    // Passes every argument unchanged and in the same order to CoreClient's constructor, with no
    // checks of its own.
    return new CoreClient(config, alerter, accounts, pendingNotificationManager, phoneCallStateMonitor, uiManager, contactManager, onlineStatusController, networkCoreEnvironment, messageEnvironment, pluginRegistry, profileManager, persistingProfileCache, commandRunner, crosslinkPictureCacheManager, messageImageLoader, upsellTagManager, logger, crypto, recents, emergency, analyticsController, powerManager, foregroundActivityTracker, codecFactory, messageNotificationManager, callAlertFilter, channelAutoDisconnect, contactListProvider, favoritesStore, messageManager, channelHistoryDownloadUseCase, pinMessageProcessor, shifts, historyRetentionController, displayNames, adhocs, pushNotifications, signInManager, diagnostics, onlineStatusUseCase, userCategorizationFlow, aiErrorHandler);
  }
}
