package com.selvolio.pulsealerts;
import android.hardware.usb.UsbManager;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.QuickJoinAnalytics;
import com.seldezo.analytics.SubscriptionManagementAnalytics;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.core.SupernodeManager;
import com.seldezo.client.core.CoreClient;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.SelectedContactNavigator;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.Permissions;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.PttButtonRegistry;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideMainScopeFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideJsonLibraryFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideScopeFactory;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.History;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Server;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.platform.buttons.SonimKeyHandler;
import com.seldezo.platform.buttons.SpectralinkButtonIdentifier;
import com.seldezo.platform.buttons.TeloButtons;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.pttbuttons.PttButtonAutoAddRemove;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Seldezo;
import com.seldezo.speech.Transcriber;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.ImageSendValidator;
import com.seldezo.ui.ProfileImageLoader;
import com.seldezo.ui.MediaButtonHandler;
import com.seldezo.ui.AppInitQueue;
import com.seldezo.ui.NotificationToast;
import com.seldezo.ui.ContactMenuProvider;
import com.seldezo.ui.WidgetManager;
import com.seldezo.ui.NavigationStateStore;
import com.seldezo.ui.AppStarter;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import com.seldezo.util.AppRunner;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holder for the application-wide dependency graph. All wiring lives in the nested SingletonCImpl.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Keeps one Provider field per shared binding. The private helper methods below build a new
   * object on every call, so two callers never share what a helper returns.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * These Provider fields are read through get() by the helpers. Reading one that is still null
     * throws NullPointerException, so no helper may run before the constructor returns.
     */
    private Provider<Accounts> accountsProvider;

    private Provider<com.seldezo.ui.introflow.domain.IntroFlowUseCase> introFlowUseCaseProvider;

    private Provider<BluetoothLeClientInterface> bleClientProvider;

    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

    /**
     * Many fields below share the type Provider<HardwareKeyIdentifier> and differ only by name.
     * Swapping two of them still compiles but wires the wrong device identifier.
     */
    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;

    private Provider<CodecFactory> codecFactoryProvider;

    private Provider<CommandRunner> commandRunnerProvider;

    private Provider<ContactListProvider> contactListProvider;

    private Provider<Crypto> cryptoProvider;

    private Provider<Customizations> customizationsProvider;

    private Provider<com.seldezo.ai.AiErrorRepository> aiErrorRepositoryProvider;

    private Provider<Diagnostics> diagnosticsProvider;

    private Provider<DispatchNotificationManager> dispatchNotificationManagerProvider;

    private Provider<DisplayNames> displayNamesProvider;

    private Provider<Emergency> emergencyProvider;

    private Provider<ProfileImageLoader> profileImageLoaderProvider;

    private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

    private Provider<HardwareKeyIdentifier> gen2WaveHardwareIdentifierProvider;

    private Provider<com.seldezo.accounts.ActiveAccountProvider> activeAccountProvider;

    private Provider<HardwareKeyIdentifier> iSafeHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

    private Provider<PttKeyProcessor> keyProcessorProvider;

    private Provider<LanguageManager> languageManagerProvider;

    private Provider<Logger> loggerProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<SelectedContactNavigator> selectedContactNavigatorProvider;

    private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    private Provider<OnlineStatusController> onlineStatusControllerProvider;

    private Provider<Permissions> permissionsProvider;

    private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

    private Provider<AnalyticsController> provideAnalyticsProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    private Provider<Config> provideConfigProvider;

    private Provider<SeldezoForegroundService> provideForegroundServiceProvider;

    private Provider<History> provideHistoryListProvider;

    private Provider<HttpClient> provideHttpClientProvider;

    private Provider<InactivityTimer> provideInactivityTimerProvider;

    private Provider<MessageImageLoader> provideMessageImageLoaderProvider;

    private Provider<PushNotifications> providePushNotificationsProvider;

    private Provider<SdkHelper> provideSdkHelperProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<PttButtonAddRemoveAnalytics> pttAddRemoveAnalyticsProvider;

    private Provider<PttErrorAnalytics> pttAnalyticsProvider;

    private Provider<PttButtonAutoAddRemove> pttAutoAddRemoveProvider;

    private Provider<PttBus> pttBusProvider;

    private Provider<PttButtons> pttButtonsProvider;

    private Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

    private Provider<com.seldezo.ui.introflow.UserCategorizationSurvey> userCategorizationSurveyProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothDisconnectionAlerts> bluetoothDisconnectionAlertsProvider;

    private Provider<com.seldezo.ui.notifications.PushNotificationHandler> pushNotificationHandlerProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonAnalytics> pttButtonAnalyticsProvider;

    private Provider<QualityOfService> qualityOfServiceProvider;

    private Provider<QuickJoinAnalytics> quickJoinAnalyticsProvider;

    private Provider<com.seldezo.analytics.PinnedMessageAnalytics> pinnedMessageAnalyticsProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonAutoManager> pttButtonAutoManagerProvider;

    private Provider<com.seldezo.contacts.RecentContactStore> recentContactStoreProvider;

    private Provider<ReadUsbUseCase> readUsbUseCaseProvider;

    private Provider<Recents> recentsProvider;

    private Provider<HardwareKeyIdentifier> ruggearHardwareIdentifierProvider;

    private Provider<AppRunner> appRunnerProvider;

    private Provider<com.seldezo.ui.AlertController> alertControllerProvider;

    private Provider<com.seldezo.platform.buttons.Cruise1KeyHandler> cruise1KeyHandlerProvider;

    private Provider<SupernodeManager> supernodeManagerProvider;

    private Provider<com.seldezo.analytics.PttErrorTracker> pttErrorTrackerProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonManager2> pttButtonManager2Provider;

    private Provider<com.seldezo.contacts.ContactTagCache> contactTagCacheProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothInfoLogger> bluetoothInfoLoggerProvider;

    private Provider<com.seldezo.platform.buttons.CatKeyHandler> catKeyHandlerProvider;

    private Provider<NetworkDialogueCore> secondaryNetworkCoreProvider;

    private Provider<Server> serverCoreProvider;

    private Provider<SessionEnvironment> sessionEnvironmentProvider;

    private Provider<com.seldezo.ui.settings.notifications.CustomSoundFiles> settingsNotificationsFileLoaderProvider;

    private Provider<HardwareKeyIdentifier> seuicHardwareIdentifierProvider;

    private Provider<Shifts> shiftsProvider;

    private Provider<SignInManager> signInManagerProvider;

    private Provider<HardwareKeyIdentifier> siyataHardwareIdentifierProvider;

    private Provider<PictureCacheManager> smallProfilePictureManagerProvider;

    private Provider<HardwareKeyIdentifier> sonimHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> spectralLinkHardwareIdentifierProvider;

    private Provider<BluetoothSppClient> sppClientProvider;

    private Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

    private Provider<SeldezoStarter> starterProvider;

    private Provider<SubscriptionManagementAnalytics> subscriptionManagementAnalyticsProvider;

    private Provider<Supernodes> supernodesProvider;

    private Provider<SvcWrapperImpl> svcWrapperImplProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonManager3> pttButtonManager3Provider;

    private Provider<HardwareKeyIdentifier> teloHardwareIdentifierProvider;

    private Provider<ProfileManager> temporaryProfileCacheProvider;

    private Provider<Time> timeProvider;

    private Provider<Transcriber> transcriberProvider;

    private Provider<TrialEngagementPushNotificationAnalytics> trialNotificationAnalyticsProvider;

    private Provider<AppInitQueue> appInitQueueProvider;

    private Provider<com.seldezo.platform.buttons.SiyataButtonHandler> siyataButtonHandlerProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothRepository> bluetoothRepositoryProvider;

    private Provider<com.seldezo.analytics.QuickJoinTracker> quickJoinTrackerProvider;

    private Provider<UiManager> uiManagerProvider;

    private Provider<Runner> uiRunnerProvider;

    private Provider<HardwareKeyIdentifier> unidenHardwareIdentifierProvider;

    private Provider<UpsellTagManager> upsellTagManagerProvider;

    private Provider<com.seldezo.core.usb.UsbDataSource> usbDataSourceProvider;

    private Provider<UsbReceiver> usbReceiverProvider;

    private Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

    private Provider<com.seldezo.ui.introflow.UserCategorizationFlow> userCategorizationManagerProvider;

    private Provider<SonimKeyHandler> sonimKeyHandlerProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothSppManager> bluetoothSppManagerProvider;

    private Provider<com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl> historyListItemTranscriptionStateUseCaseProvider;

    private Provider<VoiceCommands> voiceCommandsProvider;

    private Provider<SpectralinkButtonIdentifier> spectralinkButtonIdentifierProvider;

    private Provider<ContactMenuProvider> contactMenuProvider;

    private Provider<CoreClient> coreClientProvider;

    private Provider<WidgetManager> widgetManagerProvider;

    private Provider<com.seldezo.analytics.UserCategorizationTracker> userCategorizationTrackerProvider;

    private Provider<WaveFileImpl> waveFileImplProvider;

    private Provider<com.seldezo.platform.EmergencyController> emergencyControllerProvider;

    private Provider<com.seldezo.platform.buttons.Gen2WaveButtonIdentifier> gen2WaveButtonIdentifierProvider;

    private Provider<TeloButtons> teloButtonsProvider;

    private Provider<NavigationStateStore> navigationStateStoreProvider;

    private Provider<AppStarter> appStarterProvider;

    private Provider<com.seldezo.network.HttpFileDownloader> httpFileDownloaderProvider;

    private Provider<com.seldezo.client.core.TokenIntervalDebugger> tokenIntervalDebuggerProvider;

    private Provider<HardwareKeyIdentifier> zebraHardwareIdentifierProvider;

    private Provider<Seldezo> seldezoProvider;

    /**
     * Same object as this, held under a fixed name so the component can refer to itself
     * explicitly.
     */
    private final SingletonCImpl singletonCImpl = this;

    private final ApplicationContextModule applicationContextModule;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      // Stored before any initialize step runs, because the steps and the helpers read the context
      // from this module.
      this.applicationContextModule = applicationContextModuleParam;
      // The initialize steps run strictly in sequence. Keep the order, since a later step can only
      // rely on providers that earlier steps have already set.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);
      initialize5(applicationContextModuleParam);
      initialize6(applicationContextModuleParam);
      initialize7(applicationContextModuleParam);
      initialize8(applicationContextModuleParam);
      initialize9(applicationContextModuleParam);
      initialize10(applicationContextModuleParam);
      initialize11(applicationContextModuleParam);
      initialize12(applicationContextModuleParam);
      initialize13(applicationContextModuleParam);

    }

    private NotificationToast notificationToast() {
      // A new NotificationToast is built per call. The language and display-name objects are
      // resolved at that moment, not later.
      return new NotificationToast(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), languageManagerProvider.get(), displayNamesProvider.get());
    }

    private com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics chatbotOnboardingAnalytics() {
      return new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics(provideAnalyticsProvider.get(), provideAudioManagerProvider.get());
    }

    private com.seldezo.ui.chatbotOnboarding.domain.OnboardingFollowUp onboardingFollowUp() {
      // chatbotOnboardingAnalytics() is called here rather than shared, so each follow-up gets its
      // own analytics wrapper.
      return new com.seldezo.ui.chatbotOnboarding.domain.OnboardingFollowUp(activeAccountProvider.get(), messageEnvironmentProvider.get(), selectedContactNavigatorProvider.get(), chatbotOnboardingAnalytics());
    }

    private com.seldezo.ui.profile.ProfileNetworkClient profileNetworkClient() {
      return new com.seldezo.ui.profile.ProfileNetworkClient(networkEnvironmentProvider.get());
    }

    private com.seldezo.ui.profile.ProfileController profileController() {
      // Analytics is passed as a Provider, not resolved, so ProfileController looks it up only
      // when it calls get(). A fresh ClientStatusResetListener is created for every controller.
      // profileNetworkClient() likewise gives each controller its own client.
      return new com.seldezo.ui.profile.ProfileController(accountsProvider.get(), onlineStatusControllerProvider.get(), new com.seldezo.client.core.status.ClientStatusResetListener(), pttBusProvider.get(), loggerProvider.get(), uiManagerProvider.get(), contactListProvider.get(), profileNetworkClient(), commandRunnerProvider.get(), provideAnalyticsProvider);
    }

    private com.seldezo.client.core.supernode.SupernodeDialogueFactory supernodeDialogueFactory() {
      return new com.seldezo.client.core.supernode.SupernodeDialogueFactory(networkEnvironmentProvider.get());
    }

    private com.seldezo.ui.linkinvitecoworkers.domain.SignedInInviteEligibility signedInInviteEligibility() {
      return new com.seldezo.ui.linkinvitecoworkers.domain.SignedInInviteEligibility(accountsProvider.get(), signInManagerProvider.get());
    }

    private com.seldezo.ui.introflow.domain.ShouldShowConsoleDesktopAsoFlowUseCase shouldShowConsoleDesktopAsoFlowUseCase() {
      // The priming config comes from a direct static call with no cached provider field, so each
      // call of this helper invokes that provides method again.
      return new com.seldezo.ui.introflow.domain.ShouldShowConsoleDesktopAsoFlowUseCase(SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), accountsProvider.get(), signInManagerProvider.get());
    }

    private com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase shouldShowChatbotOnboardingUseCase(
        ) {
      // Same direct static call for the priming config as above. The intro-flow use case, by
      // contrast, is resolved through its provider.
      return new com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase(SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), signInManagerProvider.get(), introFlowUseCaseProvider.get());
    }

    private PttButtonRegistry pttButtonRegistry() {
      // DoubleCheck.lazy wraps each provider so the BLE client and diagnostics are not resolved
      // until the registry first calls get(). After that the Lazy returns the same cached value.
      // Each registry built here gets its own pair of Lazy wrappers.
      return new PttButtonRegistry(DoubleCheck.lazy(bleClientProvider), DoubleCheck.lazy(diagnosticsProvider));
    }

    private com.seldezo.contacts.ContactListProvider2 contactListProvider2() {
      return new com.seldezo.contacts.ContactListProvider2(accountsProvider.get());
    }

    private com.seldezo.client.core.messages.MessageParser messageParser() {
      // contactListProvider2() builds a new list provider for every parser. The message
      // environment, codec factory and crypto are wrapped in DoubleCheck.lazy, so none of them is
      // resolved while the parser is being constructed.
      return new com.seldezo.client.core.messages.MessageParser(contactListProvider2(), loggerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(cryptoProvider));
    }

    private com.seldezo.client.core.dispatch.DispatchHistoryRecorder dispatchHistoryRecorder() {
      // The history list is handed over as a Provider and resolved on demand. The account and
      // crypto are resolved once, here, and fixed for this recorder's lifetime.
      return new com.seldezo.client.core.dispatch.DispatchHistoryRecorder(activeAccountProvider.get(), provideHistoryListProvider, cryptoProvider.get());
    }

    private com.seldezo.dispatch.DispatchChannelHandler dispatchChannelHandler() {
      // The network environment is passed unresolved, while the notification manager is resolved
      // immediately.
      return new com.seldezo.dispatch.DispatchChannelHandler(dispatchNotificationManagerProvider.get(), networkEnvironmentProvider);
    }

    private com.seldezo.history.HistoryAttachmentRecorder historyAttachmentRecorder() {
      // Like the other history recorders, this takes the history list as a Provider but resolves
      // account and recents at construction.
      return new com.seldezo.history.HistoryAttachmentRecorder(provideHistoryListProvider, activeAccountProvider.get(), recentsProvider.get());
    }

    private com.seldezo.history.HistoryRecorder historyRecorder() {
      // Constructor order is history, account, recents, crypto. HistoryItemRecorder and
      // HistoryEntryRecorder below take the account first instead, so the order cannot be copied
      // between them.
      return new com.seldezo.history.HistoryRecorder(provideHistoryListProvider, activeAccountProvider.get(), recentsProvider.get(), cryptoProvider.get());
    }

    private com.seldezo.history.OfflineMessageAnalytics offlineMessageAnalytics() {
      return new com.seldezo.history.OfflineMessageAnalytics(provideAnalyticsProvider.get());
    }

    private com.seldezo.history.HistoryItemRecorder historyItemRecorder() {
      return new com.seldezo.history.HistoryItemRecorder(activeAccountProvider.get(), provideHistoryListProvider, recentsProvider.get());
    }

    private com.seldezo.history.HistoryEntryRecorder historyEntryRecorder() {
      return new com.seldezo.history.HistoryEntryRecorder(activeAccountProvider.get(), provideHistoryListProvider, recentsProvider.get());
    }

    private com.seldezo.platform.bluetooth.BluetoothDisconnectionTracker bluetoothDisconnectionTracker(
        ) {
      // Only the analytics Provider is passed, so the tracker resolves analytics each time it
      // calls get().
      return new com.seldezo.platform.bluetooth.BluetoothDisconnectionTracker(provideAnalyticsProvider);
    }

    private MediaButtonHandler mediaButtonHandler() {
      // The key processor is resolved now. The audio manager stays a Provider and is looked up
      // when the handler uses it.
      return new MediaButtonHandler(loggerProvider.get(), keyProcessorProvider.get(), provideAudioManagerProvider);
    }

    private com.seldezo.audio.AudioSilencePlayer audioSilencePlayer() {
      // Both coroutine scopes come from direct static calls made on every invocation. Config,
      // logger and time are resolved at construction, while the audio manager stays a Provider.
      return new com.seldezo.audio.AudioSilencePlayer(provideConfigProvider.get(), provideAudioManagerProvider, CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope(), loggerProvider.get(), timeProvider.get());
    }

    private com.seldezo.audio.MediaSilencePlayer mediaSilencePlayer() {
      return new com.seldezo.audio.MediaSilencePlayer(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), loggerProvider.get());
    }

    private com.seldezo.platform.ScoController scoController() {
      // Scope and main dispatcher are both obtained by static calls at each invocation.
      return new com.seldezo.platform.ScoController(SingletonDependencies_Companion_ProvideScopeFactory.provideScope(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    private com.seldezo.platform.buttons.InricoB01ConnectionResolver inricoB01ConnectionResolver(
        ) {
      return new com.seldezo.platform.buttons.InricoB01ConnectionResolver(pttButtonsProvider.get());
    }

    private com.seldezo.ai.AiErrorHandler aiErrorHandler() {
      // The JSON library comes from a static call each time, and the error repository from its
      // provider.
      return new com.seldezo.ai.AiErrorHandler(aiErrorRepositoryProvider.get(), SingletonDependencies_Companion_ProvideJsonLibraryFactory.provideJsonLibrary());
    }

    private com.seldezo.core.bluetooth.DiscoveredDeviceHandler discoveredDeviceHandler() {
      // Permissions is passed as a Provider, so it is checked lazily. The repository and logger
      // are resolved at construction.
      return new com.seldezo.core.bluetooth.DiscoveredDeviceHandler(permissionsProvider, bluetoothRepositoryProvider.get(), loggerProvider.get());
    }

    private com.seldezo.core.bluetooth.CompleteBluetoothConnectionImpl completeBluetoothConnectionImpl(
        ) {
      return new com.seldezo.core.bluetooth.CompleteBluetoothConnectionImpl(provideAudioManagerProvider);
    }

    private com.seldezo.core.bluetooth.DiscoveryFinishedHandler discoveryFinishedHandler() {
      return new com.seldezo.core.bluetooth.DiscoveryFinishedHandler(bluetoothRepositoryProvider.get());
    }

    private com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter pairingAnalyticsReporter(
        ) {
      return new com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter(provideAnalyticsProvider);
    }

    private com.seldezo.core.bluetooth.PairingFailedHandler pairingFailedHandler() {
      // Each handler gets a freshly built PairingAnalyticsReporter, which in turn holds only the
      // analytics Provider.
      return new com.seldezo.core.bluetooth.PairingFailedHandler(bluetoothRepositoryProvider.get(), pairingAnalyticsReporter());
    }

    private com.seldezo.core.bluetooth.ZebraHeadsetConnectionHandler zebraHeadsetConnectionHandler(
        ) {
      // The audio manager and the BlueParrott connection stay Providers. A new ZebraKeyIdentifier
      // is created for every handler.
      return new com.seldezo.core.bluetooth.ZebraHeadsetConnectionHandler(provideAudioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider.get(), loggerProvider.get(), new ZebraKeyIdentifier());
    }

    private com.seldezo.contacts.ChannelSpeakPermissionUseCase channelSpeakPermissionUseCase() {
      return new com.seldezo.contacts.ChannelSpeakPermissionUseCase(emergencyProvider.get());
    }

    private ImageSendValidator imageSendValidator() {
      // channelSpeakPermissionUseCase() and IsChatbotOnboardingContact are new per validator. The
      // history list is passed as a Provider, while the other arguments are resolved now.
      return new ImageSendValidator(channelSpeakPermissionUseCase(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), provideHistoryListProvider, displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact(), activeAccountProvider.get());
    }

    private com.seldezo.client.core.dispatch.DispatchNotificationController dispatchNotificationController(
        ) {
      // The plug-in notification manager is wrapped in DoubleCheck.lazy, so it is resolved once,
      // on first use, rather than while this controller is built.
      return new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(plugInNotificationManagerProvider), displayNamesProvider.get(), languageManagerProvider.get(), profileImageLoaderProvider.get(), provideConfigProvider.get(), foregroundActivityTrackerProvider.get(), uiManagerProvider.get(), activeAccountProvider.get());
    }

    private com.seldezo.platform.buttons.HardwareKeyIdentifierSelector hardwareKeyIdentifierSelector(
        ) {
      // Twelve providers of the same type are passed by position. The parameter order of
      // HardwareKeyIdentifierSelector must match this list exactly, because a mismatch compiles
      // silently.
      return new com.seldezo.platform.buttons.HardwareKeyIdentifierSelector(iSafeHardwareIdentifierProvider, catHardwareIdentifierProvider, inricoHardwareIdentifierProvider, ruggearHardwareIdentifierProvider, siyataHardwareIdentifierProvider, seuicHardwareIdentifierProvider, sonimHardwareIdentifierProvider, unidenHardwareIdentifierProvider, spectralLinkHardwareIdentifierProvider, zebraHardwareIdentifierProvider, teloHardwareIdentifierProvider, gen2WaveHardwareIdentifierProvider);
    }

    private com.seldezo.ui.settings.SettingsViewModelImpl settingsViewModelImpl() {
      // Accounts is deferred through DoubleCheck.lazy. The notification sound file loader is
      // resolved immediately.
      return new com.seldezo.ui.settings.SettingsViewModelImpl(DoubleCheck.lazy(accountsProvider), settingsNotificationsFileLoaderProvider.get());
    }

    private com.seldezo.platform.analytics.BasicAnalyticsStarter basicAnalyticsStarter() {
      // Crypto and customizations are passed as Providers and resolved by the starter when needed.
      // Config, logger and account are fixed at construction.
      return new com.seldezo.platform.analytics.BasicAnalyticsStarter(provideConfigProvider.get(), loggerProvider.get(), cryptoProvider, activeAccountProvider.get(), customizationsProvider, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.client.core.messages.UnreadCountFunction unreadCountFunction() {
      // The message environment is resolved on the function's first use and cached in the Lazy.
      // Each function built here has its own cache.
      return new com.seldezo.client.core.messages.UnreadCountFunction(DoubleCheck.lazy(messageEnvironmentProvider));
    }
  }
}
