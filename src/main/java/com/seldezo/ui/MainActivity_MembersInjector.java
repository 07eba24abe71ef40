/*
 * Assigns dependencies to a MainActivity that already exists. The constructor, also reachable
 * through create, keeps one javax.inject Provider per dependency. Each injectMembers call then
 * writes the SeldezoActivityBase fields, then the SeldezoActivity fields, then MainActivity's own.
 * For each field, injectMembers picks one of three forms: an instance fetched at once with get(),
 * the Provider itself for the activity to call later, or a DoubleCheck.lazy wrapper that calls
 * get() on first use and caches the result. The public static setters each assign one MainActivity
 * field and keep no state. Several types reach the activity through two providers and land in two
 * separate fields.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.core.status.StatusMenuController;
import com.seldezo.config.Config;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.Alerter;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStatusUseCase;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.Vibrator;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.links.DynamicLinkHandler;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.dispatch.ui.DispatchViewModelFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.navigation.Navigator;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics;
import com.seldezo.ui.channelmanagement.domain.ChannelUsersLoader;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics;
import com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingCompletionCheck;
import com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingStarter;
import com.seldezo.ui.chatbotOnboarding.domain.CompleteChatbotOnboardingUseCase;
import com.seldezo.ui.chatbotOnboarding.domain.IncrementChatbotOnboardingCount;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.chatbotOnboarding.domain.OnboardingState;
import com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase;
import com.seldezo.ui.favorites.FavoritesStore;
import com.seldezo.ui.history.ContactAccountFilter;
import com.seldezo.ui.introflow.domain.IntroFlowSource;
import com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase;
import com.seldezo.ui.mainmenu.MainMenuIntentProvider;
import com.seldezo.ui.settings.PowerSettingsController;
import com.seldezo.ui.settings.root.SettingsRootEnvironment;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects MainActivity, including the fields it inherits from SeldezoActivityBase and SeldezoActivity,
 * by calling those classes' static setters. Only providers are kept here: no dependency instance
 * outlives an injectMembers call inside this object.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Every provider field is final and assigned only in the constructor, so the injector holds no
   * per-activity state and one instance can inject any number of activities. This provider is
   * called first in every injectMembers call, and the Logger it returns goes to
   * SeldezoActivityBase through injectLogger.
   */
  private final Provider<Logger> loggerProvider;

  /**
   * Its get() runs as the second injection step, so a Config is built before any later field is
   * written. If that get() throws, only the Logger has been set on the activity.
   */
  private final Provider<Config> configProvider;

  /**
   * get() runs during injection, and the resulting Runner instance is what inject_uiRunner
   * receives, so the activity never sees this Provider.
   */
  private final Provider<Runner> _uiRunnerProvider;

  /**
   * Handed to SeldezoActivityBase as the Provider itself and never called here. No InactivityTimer
   * is built during injection, and each later get() by the activity asks the binding anew.
   */
  private final Provider<InactivityTimer> _inactivityTimerProvider;

  /**
   * Resolved eagerly, so the BackgroundHelper is constructed during injection and stored as an
   * instance.
   */
  private final Provider<BackgroundHelper> _backgroundHelperProvider;

  /**
   * Resolved eagerly for SeldezoActivityBase, right after the BackgroundHelper.
   */
  private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

  /**
   * Resolved eagerly. The LanguageManager it returns is the value passed to inject_locale.
   */
  private final Provider<LanguageManager> _localeProvider;

  /**
   * Passed on unresolved, like the inactivity timer. SeldezoActivityBase receives the Provider and
   * decides when an AudioManager is obtained. AudioManager here is the imported com.seldezo.audio
   * type.
   */
  private final Provider<AudioManager> _audioManagerProvider;

  /**
   * Also passed on unresolved, so obtaining a PttKeyProcessor is deferred to the activity's own
   * get() calls. Each of those calls may yield a fresh object if the binding is unscoped.
   */
  private final Provider<PttKeyProcessor> _keyProcessorProvider;

  /**
   * Wrapped in a fresh DoubleCheck.lazy on every injectMembers call, so each activity gets its own
   * cache. The first get() on that Lazy calls this provider, and later calls return the stored
   * result.
   */
  private final Provider<GetActiveAccountUseCase> _activeAccountProvider;

  /**
   * Also wrapped in a per-call Lazy, so no Accounts object is requested during injection.
   */
  private final Provider<Accounts> _accountsProvider;

  /**
   * Lazy as well: Customizations are resolved on the activity's first use, not while fields are
   * being filled.
   */
  private final Provider<Customizations> _customizationsProvider;

  /**
   * The fully qualified type names the same class as the plain SvcWrapper used for
   * svcWrapperProvider, because this file is in com.seldezo.ui and imports no other SvcWrapper.
   * This provider is resolved eagerly for SeldezoActivityBase.
   */
  private final Provider<com.seldezo.ui.SvcWrapper> _svcWrapperProvider;

  /**
   * Resolved eagerly. AccessibilityManager is the imported com.seldezo.ui.accessibility type, not
   * the Android framework class of that name.
   */
  private final Provider<AccessibilityManager> _accessibilityManagerProvider;

  /**
   * Resolved eagerly for SeldezoActivityBase.
   */
  private final Provider<UiManager> _uiManagerProvider;

  /**
   * Wrapped in a Lazy even though the setter it feeds, inject_pttBusProvider, carries a Provider
   * suffix. The activity therefore holds a caching Lazy, not a Provider.
   */
  private final Provider<PttBus> _pttBusProvider;

  /**
   * Its get() runs during injection, so building a ContactManager is part of the cost of injecting
   * every MainActivity.
   */
  private final Provider<ContactManager> _contactManagerProvider;

  /**
   * Wrapped in a Lazy for inject_firebaseConfigProvider, so the activity holds a Lazy despite that
   * setter's name.
   */
  private final Provider<FirebaseConfig> _firebaseConfigProvider;

  /**
   * Lazy. The BluetoothLeClientInterface implementation is requested only when the activity first
   * calls get() on its field.
   */
  private final Provider<BluetoothLeClientInterface> _bleClientProvider;

  /**
   * Lazy, so no SignInManager is obtained during injection.
   */
  private final Provider<SignInManager> _signInManagerProvider;

  /**
   * Lazy for SeldezoActivityBase through that class's inject_diagnosticsProvider. This class
   * declares its own static setter with the same name, and the two write different fields.
   */
  private final Provider<Diagnostics> _diagnosticsProvider;

  /**
   * Lazy for SeldezoActivityBase, so nothing is resolved from it during injection.
   */
  private final Provider<Emergency> _emergencyProvider;

  /**
   * Resolved eagerly. It is the last SeldezoActivityBase dependency, after which injection moves
   * on to SeldezoActivity's fields.
   */
  private final Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider;

  private final Provider<Overlays> _overlaysProvider;

  /**
   * Lazy for SeldezoActivity's inject_debugUtilsProvider, so the TokenIntervalDebugger is
   * requested only on first use.
   */
  private final Provider<TokenIntervalDebugger> _debugUtilsProvider;

  /**
   * Lazy, fed to inject_updateAccount. The wrapped type is AccountRemover.
   */
  private final Provider<AccountRemover> _updateAccountProvider;

  /**
   * Resolved eagerly for SeldezoActivity, so AppInitDelayedAction is built during injection.
   */
  private final Provider<AppInitDelayedAction> _appInitDelayedActionProvider;

  /**
   * Passed unresolved: SeldezoActivity holds the Provider and calls get() itself.
   */
  private final Provider<AccountVerifier> _accountVerifierProvider;

  /**
   * Resolved eagerly for SeldezoActivity. It has the same type as
   * imageButtonVisibilityUseCaseProvider, and only the leading underscore tells the two apart, so
   * swapping them in the constructor still compiles.
   */
  private final Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider;

  /**
   * Resolved eagerly. The EmergencyController instance goes to inject_emergencyHelper.
   */
  private final Provider<EmergencyController> _emergencyHelperProvider;

  /**
   * Resolved eagerly for SeldezoActivity.
   */
  private final Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider;

  /**
   * Resolved eagerly. The MainMenuIntentProvider instance goes to
   * inject_getMainMenuDestinationUseCase.
   */
  private final Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider;

  /**
   * Lazy for SeldezoActivity.
   */
  private final Provider<DisplayNames> _displayNamesProvider;

  /**
   * Lazy for SeldezoActivity. It has the same type as contactSelectorProvider, which differs only
   * by the leading underscore and is resolved eagerly.
   */
  private final Provider<ContactSelector> _contactSelectorProvider;

  /**
   * Lazy. It is the last SeldezoActivity dependency, after which only MainActivity's own setters
   * run.
   */
  private final Provider<MessageManager> _messageManagerProvider;

  /**
   * Resolved eagerly as the first MainActivity-specific step. Its SeldezoStarter is assigned to
   * the appInit field.
   */
  private final Provider<SeldezoStarter> appInitProvider;

  /**
   * Passed unresolved to MainActivity, which holds a Provider<IntroFlowSource> and can ask for a
   * value each time it needs one.
   */
  private final Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider;

  /**
   * Also passed unresolved, so the activity's navigator field is a Provider rather than a
   * Navigator.
   */
  private final Provider<Navigator> navigatorProvider;

  /**
   * Resolved eagerly for MainActivity.
   */
  private final Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider;

  /**
   * Lazy for MainActivity's _qosProvider field.
   */
  private final Provider<QualityOfService> _qosProvider;

  /**
   * Second Overlays provider. Wrapped in a Lazy for MainActivity's field, while _overlaysProvider
   * goes unwrapped to SeldezoActivity.
   */
  private final Provider<Overlays> _overlaysAltProvider;

  /**
   * Resolved eagerly, so the ViewStateTextResolver is built during injection.
   */
  private final Provider<ViewStateTextResolver> _viewStateTextResolverProvider;

  /**
   * Lazy. It shares its type with _secondaryNetworkCoreProvider, but the two are separate
   * providers and become two separate Lazy fields, each with its own cache.
   */
  private final Provider<NetworkDialogueCore> _primaryNetworkCoreProvider;

  /**
   * Lazy. Because both network-core providers have the same type, exchanging their positions in
   * the constructor compiles and swaps the two activity fields.
   */
  private final Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider;

  /**
   * Lazy for MainActivity.
   */
  private final Provider<PluginRegistry> _pluginRegistryProvider;

  /**
   * Second ContactManager provider. SeldezoActivityBase gets an eager instance from the first one,
   * and MainActivity gets a Lazy from this one.
   */
  private final Provider<ContactManager> _contactManagerAltProvider;

  /**
   * Lazy, wrapping ContactMenuProvider for the _detailsDlgMenuActionsHelperProvider field.
   */
  private final Provider<ContactMenuProvider> _detailsDlgMenuActionsHelperProvider;

  /**
   * Lazy for the activity's settingsRootEnvironment field.
   */
  private final Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider;

  /**
   * Resolved eagerly, so the DispatchViewModelFactory exists once injection passes its step.
   */
  private final Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider;

  /**
   * Lazy for the activity's messageEnvironmentProvider field.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Second Config provider. It backs MainActivity's Lazy field, while configProvider supplies the
   * value SeldezoActivityBase gets eagerly.
   */
  private final Provider<Config> configAltProvider;

  /**
   * Second Diagnostics provider. It becomes MainActivity's own Lazy, separate from the one
   * SeldezoActivityBase receives.
   */
  private final Provider<Diagnostics> _diagnosticsAltProvider;

  /**
   * Lazy. PowerManager is the imported com.seldezo.core type, not the Android framework class.
   */
  private final Provider<PowerManager> _powerManagerProvider;

  /**
   * Lazy for MainActivity.
   */
  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  /**
   * Resolved eagerly. Its PairingAnalytics becomes the bluetoothPairingAnalyticEvents field.
   */
  private final Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider;

  /**
   * Resolved eagerly.
   */
  private final Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider;

  /**
   * Passed unresolved: the activity's httpClientFactory is the Provider itself, so each get() it
   * makes asks the binding for an HttpClient.
   */
  private final Provider<HttpClient> httpClientFactoryProvider;

  /**
   * Second ContactSelector provider. It supplies MainActivity's field an instance during
   * injection, while SeldezoActivity gets a Lazy from _contactSelectorProvider.
   */
  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Resolved eagerly. It starts a run of four instance fields, through
   * getAllChannelUsersUseCaseProvider, that are all built during injection.
   */
  private final Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  /**
   * Resolved eagerly.
   */
  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  /**
   * Resolved eagerly. Its ChannelUsersLoader goes to the getAllChannelUsersUseCase field.
   */
  private final Provider<ChannelUsersLoader> getAllChannelUsersUseCaseProvider;

  /**
   * Lazy for the activity's alerterProvider field.
   */
  private final Provider<Alerter> alerterProvider;

  /**
   * Lazy, so a FavoritesStore is requested on first use of the favorites field.
   */
  private final Provider<FavoritesStore> favoritesProvider;

  /**
   * Resolved eagerly. Its EmergencyDialogFactory goes to the emergencyCancelHandler field.
   */
  private final Provider<EmergencyDialogFactory> emergencyCancelHandlerProvider;

  /**
   * Resolved eagerly. Its ClipFrameHost goes to the emergencyButtonAnimationHelper field.
   */
  private final Provider<ClipFrameHost> emergencyButtonAnimationHelperProvider;

  /**
   * Second Emergency provider. It is resolved eagerly for MainActivity, while SeldezoActivityBase
   * holds a Lazy from _emergencyProvider.
   */
  private final Provider<Emergency> emergencyProvider;

  /**
   * Lazy for the userVolumeUseCase field.
   */
  private final Provider<UserVolumeUseCase> userVolumeUseCaseProvider;

  private final Provider<SvcWrapper> svcWrapperProvider;

  /**
   * Lazy. This provider and the next two are wrapped for _voiceCommands, _shifts and
   * _historyRetentionIntegration.
   */
  private final Provider<VoiceCommands> _voiceCommandsProvider;

  private final Provider<Shifts> _shiftsProvider;

  private final Provider<HistoryRetentionController> _historyRetentionIntegrationProvider;

  /**
   * Resolved eagerly. The NavigationState instance is assigned to
   * _pendingPushNotificationNavigationManager.
   */
  private final Provider<NavigationState> _pendingPushNotificationNavigationManagerProvider;

  /**
   * Lazy. It starts a run of four Lazy fields: adhocs, account status selector, online status and
   * settings setup.
   */
  private final Provider<Adhocs> _adhocsProvider;

  private final Provider<StatusMenuController> _accountStatusSelectorProvider;

  private final Provider<OnlineStatusUseCase> _onlineStatusProvider;

  private final Provider<PowerSettingsController> _settingsSetupUseCaseProvider;

  /**
   * Resolved eagerly. It is the first of nine consecutive instance fields built during injection,
   * each fetched in the order listed in injectMembers.
   */
  private final Provider<ContactAccountFilter> _useNewHistoryScreenUseCaseProvider;

  private final Provider<ShouldShowChatbotOnboardingUseCase> _shouldShowChatbotOnboardingProvider;

  private final Provider<ChatbotOnboardingStarter> _startChatbotOnboardingUseCaseProvider;

  /**
   * Resolved eagerly. Its IsChatbotOnboardingContact instance goes to _showChatbotSpecialFeatures.
   */
  private final Provider<IsChatbotOnboardingContact> _showChatbotSpecialFeaturesProvider;

  /**
   * Resolved eagerly. Its CompleteChatbotOnboardingUseCase instance goes to
   * _skipChatbotOnboardingUseCase.
   */
  private final Provider<CompleteChatbotOnboardingUseCase> _skipChatbotOnboardingUseCaseProvider;

  /**
   * Resolved eagerly. Its ChatbotOnboardingCompletionCheck instance goes to
   * _finishChatbotOnboardingUseCase.
   */
  private final Provider<ChatbotOnboardingCompletionCheck> _finishChatbotOnboardingUseCaseProvider;

  /**
   * Resolved eagerly. Its IncrementChatbotOnboardingCount instance goes to
   * _chatbotResponseReceivedUseCase.
   */
  private final Provider<IncrementChatbotOnboardingCount> _chatbotResponseReceivedUseCaseProvider;

  /**
   * Resolved eagerly. The OnboardingState instance goes to _useTrialAiAnalyticsUseCase.
   */
  private final Provider<OnboardingState> _useTrialAiAnalyticsUseCaseProvider;

  private final Provider<ChatbotOnboardingAnalytics> _chatbotOnboardingAnalyticsProvider;

  /**
   * Lazy, and the final dependency: its setter is the last step of injectMembers. Vibrator is the
   * imported com.seldezo.core type.
   */
  private final Provider<Vibrator> _vibratorProvider;

  /**
   * The constructor stores each argument unchanged and checks none for null, so a null provider
   * goes unnoticed here. Later, a step that calls get() on it fails with a NullPointerException,
   * while a step that passes the Provider through simply stores null in the activity.
   */
  public MainActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<com.seldezo.ui.SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider, Provider<SeldezoStarter> appInitProvider,
      Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider, Provider<QualityOfService> _qosProvider,
      Provider<Overlays> _overlaysAltProvider,
      Provider<ViewStateTextResolver> _viewStateTextResolverProvider,
      Provider<NetworkDialogueCore> _primaryNetworkCoreProvider,
      Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<ContactManager> _contactManagerAltProvider,
      Provider<ContactMenuProvider> _detailsDlgMenuActionsHelperProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider,
      Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Config> configAltProvider,
      Provider<Diagnostics> _diagnosticsAltProvider, Provider<PowerManager> _powerManagerProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<HttpClient> httpClientFactoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<ChannelUsersLoader> getAllChannelUsersUseCaseProvider,
      Provider<Alerter> alerterProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<EmergencyDialogFactory> emergencyCancelHandlerProvider,
      Provider<ClipFrameHost> emergencyButtonAnimationHelperProvider,
      Provider<Emergency> emergencyProvider, Provider<UserVolumeUseCase> userVolumeUseCaseProvider,
      Provider<SvcWrapper> svcWrapperProvider, Provider<VoiceCommands> _voiceCommandsProvider,
      Provider<Shifts> _shiftsProvider,
      Provider<HistoryRetentionController> _historyRetentionIntegrationProvider,
      Provider<NavigationState> _pendingPushNotificationNavigationManagerProvider,
      Provider<Adhocs> _adhocsProvider,
      Provider<StatusMenuController> _accountStatusSelectorProvider,
      Provider<OnlineStatusUseCase> _onlineStatusProvider,
      Provider<PowerSettingsController> _settingsSetupUseCaseProvider,
      Provider<ContactAccountFilter> _useNewHistoryScreenUseCaseProvider,
      Provider<ShouldShowChatbotOnboardingUseCase> _shouldShowChatbotOnboardingProvider,
      Provider<ChatbotOnboardingStarter> _startChatbotOnboardingUseCaseProvider,
      Provider<IsChatbotOnboardingContact> _showChatbotSpecialFeaturesProvider,
      Provider<CompleteChatbotOnboardingUseCase> _skipChatbotOnboardingUseCaseProvider,
      Provider<ChatbotOnboardingCompletionCheck> _finishChatbotOnboardingUseCaseProvider,
      Provider<IncrementChatbotOnboardingCount> _chatbotResponseReceivedUseCaseProvider,
      Provider<OnboardingState> _useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> _chatbotOnboardingAnalyticsProvider,
      Provider<Vibrator> _vibratorProvider) {
    // These are reference copies only. No provider is called during construction, so building the
    // injector never builds a dependency.
    this.loggerProvider = loggerProvider;
    this.configProvider = configProvider;
    this._uiRunnerProvider = _uiRunnerProvider;
    this._inactivityTimerProvider = _inactivityTimerProvider;
    this._backgroundHelperProvider = _backgroundHelperProvider;
    this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    this._localeProvider = _localeProvider;
    this._audioManagerProvider = _audioManagerProvider;
    this._keyProcessorProvider = _keyProcessorProvider;
    this._activeAccountProvider = _activeAccountProvider;
    this._accountsProvider = _accountsProvider;
    this._customizationsProvider = _customizationsProvider;
    this._svcWrapperProvider = _svcWrapperProvider;
    this._accessibilityManagerProvider = _accessibilityManagerProvider;
    this._uiManagerProvider = _uiManagerProvider;
    this._pttBusProvider = _pttBusProvider;
    this._contactManagerProvider = _contactManagerProvider;
    this._firebaseConfigProvider = _firebaseConfigProvider;
    this._bleClientProvider = _bleClientProvider;
    this._signInManagerProvider = _signInManagerProvider;
    this._diagnosticsProvider = _diagnosticsProvider;
    this._emergencyProvider = _emergencyProvider;
    this._requestInviteLinkUseCaseProvider = _requestInviteLinkUseCaseProvider;
    this._overlaysProvider = _overlaysProvider;
    this._debugUtilsProvider = _debugUtilsProvider;
    this._updateAccountProvider = _updateAccountProvider;
    this._appInitDelayedActionProvider = _appInitDelayedActionProvider;
    this._accountVerifierProvider = _accountVerifierProvider;
    this._imageButtonVisibilityUseCaseProvider = _imageButtonVisibilityUseCaseProvider;
    this._emergencyHelperProvider = _emergencyHelperProvider;
    this._alertButtonVisibilityUseCaseProvider = _alertButtonVisibilityUseCaseProvider;
    this._getMainMenuDestinationUseCaseProvider = _getMainMenuDestinationUseCaseProvider;
    this._displayNamesProvider = _displayNamesProvider;
    this._contactSelectorProvider = _contactSelectorProvider;
    this._messageManagerProvider = _messageManagerProvider;
    this.appInitProvider = appInitProvider;
    this.getActiveAccountIntroFlowUseCaseProvider = getActiveAccountIntroFlowUseCaseProvider;
    this.navigatorProvider = navigatorProvider;
    this._dynamicLinkHandlerProvider = _dynamicLinkHandlerProvider;
    this._qosProvider = _qosProvider;
    this._overlaysAltProvider = _overlaysAltProvider;
    this._viewStateTextResolverProvider = _viewStateTextResolverProvider;
    this._primaryNetworkCoreProvider = _primaryNetworkCoreProvider;
    this._secondaryNetworkCoreProvider = _secondaryNetworkCoreProvider;
    this._pluginRegistryProvider = _pluginRegistryProvider;
    this._contactManagerAltProvider = _contactManagerAltProvider;
    this._detailsDlgMenuActionsHelperProvider = _detailsDlgMenuActionsHelperProvider;
    this.settingsRootEnvironmentProvider = settingsRootEnvironmentProvider;
    this.dispatchViewModelFactoryProvider = dispatchViewModelFactoryProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.configAltProvider = configAltProvider;
    this._diagnosticsAltProvider = _diagnosticsAltProvider;
    this._powerManagerProvider = _powerManagerProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.bluetoothPairingAnalyticEventsProvider = bluetoothPairingAnalyticEventsProvider;
    this.trialEngagementPushNotificationAnalyticsProvider = trialEngagementPushNotificationAnalyticsProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.canCurrentUserSpeakInChannelUseCaseProvider = canCurrentUserSpeakInChannelUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
    this.getAllChannelUsersUseCaseProvider = getAllChannelUsersUseCaseProvider;
    this.alerterProvider = alerterProvider;
    this.favoritesProvider = favoritesProvider;
    this.emergencyCancelHandlerProvider = emergencyCancelHandlerProvider;
    this.emergencyButtonAnimationHelperProvider = emergencyButtonAnimationHelperProvider;
    this.emergencyProvider = emergencyProvider;
    this.userVolumeUseCaseProvider = userVolumeUseCaseProvider;
    this.svcWrapperProvider = svcWrapperProvider;
    this._voiceCommandsProvider = _voiceCommandsProvider;
    this._shiftsProvider = _shiftsProvider;
    this._historyRetentionIntegrationProvider = _historyRetentionIntegrationProvider;
    this._pendingPushNotificationNavigationManagerProvider = _pendingPushNotificationNavigationManagerProvider;
    this._adhocsProvider = _adhocsProvider;
    this._accountStatusSelectorProvider = _accountStatusSelectorProvider;
    this._onlineStatusProvider = _onlineStatusProvider;
    this._settingsSetupUseCaseProvider = _settingsSetupUseCaseProvider;
    this._useNewHistoryScreenUseCaseProvider = _useNewHistoryScreenUseCaseProvider;
    this._shouldShowChatbotOnboardingProvider = _shouldShowChatbotOnboardingProvider;
    this._startChatbotOnboardingUseCaseProvider = _startChatbotOnboardingUseCaseProvider;
    this._showChatbotSpecialFeaturesProvider = _showChatbotSpecialFeaturesProvider;
    this._skipChatbotOnboardingUseCaseProvider = _skipChatbotOnboardingUseCaseProvider;
    this._finishChatbotOnboardingUseCaseProvider = _finishChatbotOnboardingUseCaseProvider;
    this._chatbotResponseReceivedUseCaseProvider = _chatbotResponseReceivedUseCaseProvider;
    this._useTrialAiAnalyticsUseCaseProvider = _useTrialAiAnalyticsUseCaseProvider;
    this._chatbotOnboardingAnalyticsProvider = _chatbotOnboardingAnalyticsProvider;
    this._vibratorProvider = _vibratorProvider;
  }

  /**
   * Static factory equivalent to the constructor. Many parameters share a type, such as the two
   * Provider<Config>, Provider<Overlays>, Provider<NetworkDialogueCore>, Provider<ContactSelector>
   * and Provider<Emergency> arguments, so the compiler cannot catch two of them passed in each
   * other's position.
   */
  public static MembersInjector<MainActivity> create(Provider<Logger> loggerProvider,
      Provider<Config> configProvider, Provider<Runner> _uiRunnerProvider,
      Provider<InactivityTimer> _inactivityTimerProvider,
      Provider<BackgroundHelper> _backgroundHelperProvider,
      Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
      Provider<LanguageManager> _localeProvider,
      Provider<AudioManager> _audioManagerProvider,
      Provider<PttKeyProcessor> _keyProcessorProvider,
      Provider<GetActiveAccountUseCase> _activeAccountProvider,
      Provider<Accounts> _accountsProvider,
      Provider<Customizations> _customizationsProvider,
      Provider<com.seldezo.ui.SvcWrapper> _svcWrapperProvider,
      Provider<AccessibilityManager> _accessibilityManagerProvider,
      Provider<UiManager> _uiManagerProvider, Provider<PttBus> _pttBusProvider,
      Provider<ContactManager> _contactManagerProvider,
      Provider<FirebaseConfig> _firebaseConfigProvider,
      Provider<BluetoothLeClientInterface> _bleClientProvider,
      Provider<SignInManager> _signInManagerProvider,
      Provider<Diagnostics> _diagnosticsProvider, Provider<Emergency> _emergencyProvider,
      Provider<RequestInviteLinkUseCase> _requestInviteLinkUseCaseProvider,
      Provider<Overlays> _overlaysProvider, Provider<TokenIntervalDebugger> _debugUtilsProvider,
      Provider<AccountRemover> _updateAccountProvider,
      Provider<AppInitDelayedAction> _appInitDelayedActionProvider,
      Provider<AccountVerifier> _accountVerifierProvider,
      Provider<ImageButtonVisibilityUseCase> _imageButtonVisibilityUseCaseProvider,
      Provider<EmergencyController> _emergencyHelperProvider,
      Provider<AlertButtonVisibilityUseCase> _alertButtonVisibilityUseCaseProvider,
      Provider<MainMenuIntentProvider> _getMainMenuDestinationUseCaseProvider,
      Provider<DisplayNames> _displayNamesProvider,
      Provider<ContactSelector> _contactSelectorProvider,
      Provider<MessageManager> _messageManagerProvider, Provider<SeldezoStarter> appInitProvider,
      Provider<IntroFlowSource> getActiveAccountIntroFlowUseCaseProvider,
      Provider<Navigator> navigatorProvider,
      Provider<DynamicLinkHandler> _dynamicLinkHandlerProvider, Provider<QualityOfService> _qosProvider,
      Provider<Overlays> _overlaysAltProvider,
      Provider<ViewStateTextResolver> _viewStateTextResolverProvider,
      Provider<NetworkDialogueCore> _primaryNetworkCoreProvider,
      Provider<NetworkDialogueCore> _secondaryNetworkCoreProvider,
      Provider<PluginRegistry> _pluginRegistryProvider,
      Provider<ContactManager> _contactManagerAltProvider,
      Provider<ContactMenuProvider> _detailsDlgMenuActionsHelperProvider,
      Provider<SettingsRootEnvironment> settingsRootEnvironmentProvider,
      Provider<DispatchViewModelFactory> dispatchViewModelFactoryProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<Config> configAltProvider,
      Provider<Diagnostics> _diagnosticsAltProvider, Provider<PowerManager> _powerManagerProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<PairingAnalytics> bluetoothPairingAnalyticEventsProvider,
      Provider<TrialEngagementPushNotificationAnalytics> trialEngagementPushNotificationAnalyticsProvider,
      Provider<HttpClient> httpClientFactoryProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canCurrentUserSpeakInChannelUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider,
      Provider<ChannelUsersLoader> getAllChannelUsersUseCaseProvider,
      Provider<Alerter> alerterProvider, Provider<FavoritesStore> favoritesProvider,
      Provider<EmergencyDialogFactory> emergencyCancelHandlerProvider,
      Provider<ClipFrameHost> emergencyButtonAnimationHelperProvider,
      Provider<Emergency> emergencyProvider, Provider<UserVolumeUseCase> userVolumeUseCaseProvider,
      Provider<SvcWrapper> svcWrapperProvider, Provider<VoiceCommands> _voiceCommandsProvider,
      Provider<Shifts> _shiftsProvider,
      Provider<HistoryRetentionController> _historyRetentionIntegrationProvider,
      Provider<NavigationState> _pendingPushNotificationNavigationManagerProvider,
      Provider<Adhocs> _adhocsProvider,
      Provider<StatusMenuController> _accountStatusSelectorProvider,
      Provider<OnlineStatusUseCase> _onlineStatusProvider,
      Provider<PowerSettingsController> _settingsSetupUseCaseProvider,
      Provider<ContactAccountFilter> _useNewHistoryScreenUseCaseProvider,
      Provider<ShouldShowChatbotOnboardingUseCase> _shouldShowChatbotOnboardingProvider,
      Provider<ChatbotOnboardingStarter> _startChatbotOnboardingUseCaseProvider,
      Provider<IsChatbotOnboardingContact> _showChatbotSpecialFeaturesProvider,
      Provider<CompleteChatbotOnboardingUseCase> _skipChatbotOnboardingUseCaseProvider,
      Provider<ChatbotOnboardingCompletionCheck> _finishChatbotOnboardingUseCaseProvider,
      Provider<IncrementChatbotOnboardingCount> _chatbotResponseReceivedUseCaseProvider,
      Provider<OnboardingState> _useTrialAiAnalyticsUseCaseProvider,
      Provider<ChatbotOnboardingAnalytics> _chatbotOnboardingAnalyticsProvider,
      Provider<Vibrator> _vibratorProvider) {
    // Arguments are forwarded in exactly the constructor's order. Reordering either list without
    // the other still compiles whenever the moved parameters share a type, and a dependency then
    // lands in the wrong field.
    return new MainActivity_MembersInjector(loggerProvider, configProvider, _uiRunnerProvider, _inactivityTimerProvider, _backgroundHelperProvider, _foregroundActivityTrackerProvider, _localeProvider, _audioManagerProvider, _keyProcessorProvider, _activeAccountProvider, _accountsProvider, _customizationsProvider, _svcWrapperProvider, _accessibilityManagerProvider, _uiManagerProvider, _pttBusProvider, _contactManagerProvider, _firebaseConfigProvider, _bleClientProvider, _signInManagerProvider, _diagnosticsProvider, _emergencyProvider, _requestInviteLinkUseCaseProvider, _overlaysProvider, _debugUtilsProvider, _updateAccountProvider, _appInitDelayedActionProvider, _accountVerifierProvider, _imageButtonVisibilityUseCaseProvider, _emergencyHelperProvider, _alertButtonVisibilityUseCaseProvider, _getMainMenuDestinationUseCaseProvider, _displayNamesProvider, _contactSelectorProvider, _messageManagerProvider, appInitProvider, getActiveAccountIntroFlowUseCaseProvider, navigatorProvider, _dynamicLinkHandlerProvider, _qosProvider, _overlaysAltProvider, _viewStateTextResolverProvider, _primaryNetworkCoreProvider, _secondaryNetworkCoreProvider, _pluginRegistryProvider, _contactManagerAltProvider, _detailsDlgMenuActionsHelperProvider, settingsRootEnvironmentProvider, dispatchViewModelFactoryProvider, messageEnvironmentProvider, configAltProvider, _diagnosticsAltProvider, _powerManagerProvider, messageNotificationManagerProvider, bluetoothPairingAnalyticEventsProvider, trialEngagementPushNotificationAnalyticsProvider, httpClientFactoryProvider, contactSelectorProvider, canCurrentUserSpeakInChannelUseCaseProvider, imageButtonVisibilityUseCaseProvider, shouldShowCreateChannelUseCaseProvider, getAllChannelUsersUseCaseProvider, alerterProvider, favoritesProvider, emergencyCancelHandlerProvider, emergencyButtonAnimationHelperProvider, emergencyProvider, userVolumeUseCaseProvider, svcWrapperProvider, _voiceCommandsProvider, _shiftsProvider, _historyRetentionIntegrationProvider, _pendingPushNotificationNavigationManagerProvider, _adhocsProvider, _accountStatusSelectorProvider, _onlineStatusProvider, _settingsSetupUseCaseProvider, _useNewHistoryScreenUseCaseProvider, _shouldShowChatbotOnboardingProvider, _startChatbotOnboardingUseCaseProvider, _showChatbotSpecialFeaturesProvider, _skipChatbotOnboardingUseCaseProvider, _finishChatbotOnboardingUseCaseProvider, _chatbotResponseReceivedUseCaseProvider, _useTrialAiAnalyticsUseCaseProvider, _chatbotOnboardingAnalyticsProvider, _vibratorProvider);
  }

  /**
   * Fills every injected field of the activity, superclass members first: the fields declared in
   * SeldezoActivityBase, then those in SeldezoActivity, then MainActivity's own. The steps run
   * strictly in the listed order. Each direct get() obtains its dependency immediately, so a get()
   * that throws ends the sequence and leaves every later field at its default null.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Inherited fields are set through the superclass injectors' static setters, so those setters
    // and the field names they write must stay in step with SeldezoActivityBase.
    SeldezoActivityBase_MembersInjector.injectLogger(instance, loggerProvider.get());
    SeldezoActivityBase_MembersInjector.injectConfig(instance, configProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, _uiRunnerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, _inactivityTimerProvider);
    SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, _backgroundHelperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, _foregroundActivityTrackerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_locale(instance, _localeProvider.get());
    SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, _audioManagerProvider);
    SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, _keyProcessorProvider);
    // DoubleCheck.lazy creates a new wrapper on each injectMembers call, so two activities
    // injected by the same injector never share a cached value through their Lazy fields. If the
    // binding is scoped, both may still receive the same object.
    SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(_activeAccountProvider));
    SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(_accountsProvider));
    SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(_customizationsProvider));
    SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, _svcWrapperProvider.get());
    SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, _accessibilityManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_uiManager(instance, _uiManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));
    SeldezoActivityBase_MembersInjector.inject_contactManager(instance, _contactManagerProvider.get());
    SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(_firebaseConfigProvider));
    SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(_bleClientProvider));
    SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(_signInManagerProvider));
    SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsProvider));
    SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(_emergencyProvider));
    SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, _requestInviteLinkUseCaseProvider.get());
    // SeldezoActivity keeps the Overlays Provider unwrapped. Every get() it makes asks the binding
    // again, unlike the Lazy that MainActivity's own Overlays field receives later in this method.
    SeldezoActivity_MembersInjector.inject_overlays(instance, _overlaysProvider);
    // DoubleCheck's Lazy synchronizes its first resolution, so concurrent first get() calls on one
    // field end up with a single cached instance.
    SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(_debugUtilsProvider));
    SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(_updateAccountProvider));
    SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, _appInitDelayedActionProvider.get());
    SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, _accountVerifierProvider);
    SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, _imageButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, _emergencyHelperProvider.get());
    SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, _alertButtonVisibilityUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, _getMainMenuDestinationUseCaseProvider.get());
    SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(_displayNamesProvider));
    SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(_contactSelectorProvider));
    SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(_messageManagerProvider));
    // From this step on, the unqualified calls target this class's own static setters, which write
    // MainActivity fields.
    injectAppInit(instance, appInitProvider.get());
    injectGetActiveAccountIntroFlowUseCase(instance, getActiveAccountIntroFlowUseCaseProvider);
    injectNavigator(instance, navigatorProvider);
    inject_dynamicLinkHandler(instance, _dynamicLinkHandlerProvider.get());
    inject_qosProvider(instance, DoubleCheck.lazy(_qosProvider));
    // This uses the second Overlays provider, wrapped in a Lazy, for MainActivity's own field.
    // SeldezoActivity was given the first provider unwrapped at the inject_overlays step, so the two
    // fields are separate handles. Whether they reach the same instance depends on the binding's
    // scope.
    inject_overlaysProvider(instance, DoubleCheck.lazy(_overlaysAltProvider));
    inject_viewStateTextResolver(instance, _viewStateTextResolverProvider.get());
    inject_primaryNetworkCore(instance, DoubleCheck.lazy(_primaryNetworkCoreProvider));
    inject_secondaryNetworkCore(instance, DoubleCheck.lazy(_secondaryNetworkCoreProvider));
    inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));
    // SeldezoActivityBase already holds a ContactManager obtained eagerly. This Lazy over the second
    // provider is independent of it and obtains nothing until its first get().
    inject_contactManagerProvider(instance, DoubleCheck.lazy(_contactManagerAltProvider));
    inject_detailsDlgMenuActionsHelperProvider(instance, DoubleCheck.lazy(_detailsDlgMenuActionsHelperProvider));
    injectSettingsRootEnvironment(instance, DoubleCheck.lazy(settingsRootEnvironmentProvider));
    // Eager steps like this one are where dependencies are actually built during injection. The
    // Lazy and raw-provider steps around it store a handle and build nothing yet.
    injectDispatchViewModelFactory(instance, dispatchViewModelFactoryProvider.get());
    injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(messageEnvironmentProvider));
    // SeldezoActivityBase already received a Config from configProvider.get(). This step stores a
    // separate Lazy, built from configAltProvider, in the activity's configProvider field. In this
    // file that name refers to two things: the injector's Provider<Config> and the activity's
    // Lazy<Config>.
    injectConfigProvider(instance, DoubleCheck.lazy(configAltProvider));
    // SeldezoActivityBase received its own Lazy over Diagnostics earlier in this method. This second
    // Lazy comes from a different provider and caches on its own, so with an unscoped binding the
    // two fields can hold different instances.
    inject_diagnosticsProvider(instance, DoubleCheck.lazy(_diagnosticsAltProvider));
    inject_powerManagerProvider(instance, DoubleCheck.lazy(_powerManagerProvider));
    injectMessageNotificationManagerProvider(instance, DoubleCheck.lazy(messageNotificationManagerProvider));
    injectBluetoothPairingAnalyticEvents(instance, bluetoothPairingAnalyticEventsProvider.get());
    injectTrialEngagementPushNotificationAnalytics(instance, trialEngagementPushNotificationAnalyticsProvider.get());
    injectHttpClientFactory(instance, httpClientFactoryProvider);
    // SeldezoActivity was given a Lazy over ContactSelector earlier in this method. MainActivity's
    // own field instead receives an instance obtained right now, from the second provider.
    injectContactSelector(instance, contactSelectorProvider.get());
    injectCanCurrentUserSpeakInChannelUseCase(instance, canCurrentUserSpeakInChannelUseCaseProvider.get());
    // This is a second, separate get() for ImageButtonVisibilityUseCase. The copy SeldezoActivity
    // received came from its own provider earlier in this method.
    injectImageButtonVisibilityUseCase(instance, imageButtonVisibilityUseCaseProvider.get());
    injectShouldShowCreateChannelUseCase(instance, shouldShowCreateChannelUseCaseProvider.get());
    injectGetAllChannelUsersUseCase(instance, getAllChannelUsersUseCaseProvider.get());
    injectAlerterProvider(instance, DoubleCheck.lazy(alerterProvider));
    injectFavorites(instance, DoubleCheck.lazy(favoritesProvider));
    injectEmergencyCancelHandler(instance, emergencyCancelHandlerProvider.get());
    injectEmergencyButtonAnimationHelper(instance, emergencyButtonAnimationHelperProvider.get());
    // SeldezoActivityBase stored Emergency behind a Lazy. MainActivity's field gets an instance
    // obtained immediately from the second provider.
    injectEmergency(instance, emergencyProvider.get());
    injectUserVolumeUseCase(instance, DoubleCheck.lazy(userVolumeUseCaseProvider));
    // SeldezoActivityBase received a SvcWrapper instance during injection. MainActivity instead
    // keeps the Provider, so each get() it makes may return a different object unless the binding
    // is scoped.
    injectSvcWrapper(instance, svcWrapperProvider);
    inject_voiceCommands(instance, DoubleCheck.lazy(_voiceCommandsProvider));
    inject_shifts(instance, DoubleCheck.lazy(_shiftsProvider));
    inject_historyRetentionIntegration(instance, DoubleCheck.lazy(_historyRetentionIntegrationProvider));
    inject_pendingPushNotificationNavigationManager(instance, _pendingPushNotificationNavigationManagerProvider.get());
    inject_adhocsProvider(instance, DoubleCheck.lazy(_adhocsProvider));
    inject_accountStatusSelectorProvider(instance, DoubleCheck.lazy(_accountStatusSelectorProvider));
    inject_onlineStatusProvider(instance, DoubleCheck.lazy(_onlineStatusProvider));
    inject_settingsSetupUseCase(instance, DoubleCheck.lazy(_settingsSetupUseCaseProvider));
    // Each of the nine get() calls that start here finishes before the next begins, so their
    // construction order follows this list.
    inject_useNewHistoryScreenUseCase(instance, _useNewHistoryScreenUseCaseProvider.get());
    inject_shouldShowChatbotOnboarding(instance, _shouldShowChatbotOnboardingProvider.get());
    inject_startChatbotOnboardingUseCase(instance, _startChatbotOnboardingUseCaseProvider.get());
    inject_showChatbotSpecialFeatures(instance, _showChatbotSpecialFeaturesProvider.get());
    inject_skipChatbotOnboardingUseCase(instance, _skipChatbotOnboardingUseCaseProvider.get());
    inject_finishChatbotOnboardingUseCase(instance, _finishChatbotOnboardingUseCaseProvider.get());
    inject_chatbotResponseReceivedUseCase(instance, _chatbotResponseReceivedUseCaseProvider.get());
    inject_useTrialAiAnalyticsUseCase(instance, _useTrialAiAnalyticsUseCaseProvider.get());
    inject_chatbotOnboardingAnalytics(instance, _chatbotOnboardingAnalyticsProvider.get());
    // This is the final step. Code that reads the activity's fields before injectMembers returns
    // may find them still unset.
    inject_vibratorProvider(instance, DoubleCheck.lazy(_vibratorProvider));
  }

  /**
   * Each static setter below is a bare field assignment with no null check or validation, so
   * passing null stores null. The target field must stay accessible from com.seldezo.ui, or this
   * assignment no longer compiles.
   */
  public static void injectAppInit(MainActivity instance, SeldezoStarter appInit) {
    instance.appInit = appInit;
  }

  /**
   * Stores the Provider, not a value, so the activity decides when an IntroFlowSource is obtained
   * and may obtain several.
   */
  public static void injectGetActiveAccountIntroFlowUseCase(MainActivity instance,
      Provider<IntroFlowSource> getActiveAccountIntroFlowUseCase) {
    instance.getActiveAccountIntroFlowUseCase = getActiveAccountIntroFlowUseCase;
  }

  /**
   * Same pattern: the navigator field holds a Provider<Navigator>, and every get() on it is a new
   * request to the binding.
   */
  public static void injectNavigator(MainActivity instance, Provider<Navigator> navigator) {
    instance.navigator = navigator;
  }

  public static void inject_dynamicLinkHandler(MainActivity instance,
      DynamicLinkHandler dynamicLinkHandler) {
    instance._dynamicLinkHandler = dynamicLinkHandler;
  }

  /**
   * Stores the Lazy as given. The assignment resolves nothing; the activity's first get() on the
   * Lazy does that work.
   */
  public static void inject_qosProvider(MainActivity instance,
      Lazy<QualityOfService> qosProvider) {
    instance._qosProvider = qosProvider;
  }

  public static void inject_overlaysProvider(MainActivity instance,
      Lazy<Overlays> overlaysProvider) {
    // This sets MainActivity's own _overlaysProvider, a Lazy, which is a different field from the
    // Overlays Provider SeldezoActivity holds.
    instance._overlaysProvider = overlaysProvider;
  }

  public static void inject_viewStateTextResolver(MainActivity instance,
      ViewStateTextResolver viewStateTextResolver) {
    instance._viewStateTextResolver = viewStateTextResolver;
  }

  /**
   * The primary and secondary setters take the same type, so the compiler cannot catch a call that
   * passes one core's Lazy to the other's setter.
   */
  public static void inject_primaryNetworkCore(MainActivity instance,
      Lazy<NetworkDialogueCore> primaryNetworkCore) {
    instance._primaryNetworkCore = primaryNetworkCore;
  }

  public static void inject_secondaryNetworkCore(MainActivity instance,
      Lazy<NetworkDialogueCore> secondaryNetworkCore) {
    instance._secondaryNetworkCore = secondaryNetworkCore;
  }

  public static void inject_pluginRegistryProvider(MainActivity instance,
      Lazy<PluginRegistry> pluginRegistryProvider) {
    instance._pluginRegistryProvider = pluginRegistryProvider;
  }

  /**
   * The parameter is a Lazy whatever its name suggests, so the activity field it writes must
   * accept a Lazy<ContactManager>.
   */
  public static void inject_contactManagerProvider(MainActivity instance,
      Lazy<ContactManager> contactManagerProvider) {
    instance._contactManagerProvider = contactManagerProvider;
  }

  public static void inject_detailsDlgMenuActionsHelperProvider(MainActivity instance,
      Lazy<ContactMenuProvider> detailsDlgMenuActionsHelperProvider) {
    instance._detailsDlgMenuActionsHelperProvider = detailsDlgMenuActionsHelperProvider;
  }

  public static void injectSettingsRootEnvironment(MainActivity instance,
      Lazy<SettingsRootEnvironment> settingsRootEnvironment) {
    instance.settingsRootEnvironment = settingsRootEnvironment;
  }

  public static void injectDispatchViewModelFactory(MainActivity instance,
      DispatchViewModelFactory dispatchViewModelFactory) {
    instance.dispatchViewModelFactory = dispatchViewModelFactory;
  }

  public static void injectMessageEnvironmentProvider(MainActivity instance,
      Lazy<MessageEnvironment> messageEnvironmentProvider) {
    instance.messageEnvironmentProvider = messageEnvironmentProvider;
  }

  /**
   * The activity field written here accepts a Lazy<Config>. A caller holding only a
   * Provider<Config> must wrap it first, as injectMembers does with DoubleCheck.lazy.
   */
  public static void injectConfigProvider(MainActivity instance,
      Lazy<Config> configProvider) {
    instance.configProvider = configProvider;
  }

  /**
   * Assigns the MainActivity-level diagnostics Lazy. The SeldezoActivityBase field of the same
   * purpose is written by its own injector.
   */
  public static void inject_diagnosticsProvider(MainActivity instance,
      Lazy<Diagnostics> diagnosticsProvider) {
    instance._diagnosticsProvider = diagnosticsProvider;
  }

  public static void inject_powerManagerProvider(MainActivity instance,
      Lazy<PowerManager> powerManagerProvider) {
    instance._powerManagerProvider = powerManagerProvider;
  }

  public static void injectMessageNotificationManagerProvider(MainActivity instance,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider) {
    instance.messageNotificationManagerProvider = messageNotificationManagerProvider;
  }

  public static void injectBluetoothPairingAnalyticEvents(MainActivity instance,
      PairingAnalytics bluetoothPairingAnalyticEvents) {
    instance.bluetoothPairingAnalyticEvents = bluetoothPairingAnalyticEvents;
  }

  public static void injectTrialEngagementPushNotificationAnalytics(MainActivity instance,
      TrialEngagementPushNotificationAnalytics trialEngagementPushNotificationAnalytics) {
    instance.trialEngagementPushNotificationAnalytics = trialEngagementPushNotificationAnalytics;
  }

  /**
   * Stores the Provider itself. Each get() the activity makes is a fresh request to the binding,
   * so whether it receives the same HttpClient again depends on the binding's scope.
   */
  public static void injectHttpClientFactory(MainActivity instance,
      Provider<HttpClient> httpClientFactory) {
    instance.httpClientFactory = httpClientFactory;
  }

  public static void injectContactSelector(MainActivity instance,
      ContactSelector contactSelector) {
    instance.contactSelector = contactSelector;
  }

  public static void injectCanCurrentUserSpeakInChannelUseCase(MainActivity instance,
      CanCurrentUserSpeakInChannelUseCase canCurrentUserSpeakInChannelUseCase) {
    instance.canCurrentUserSpeakInChannelUseCase = canCurrentUserSpeakInChannelUseCase;
  }

  /**
   * Writes MainActivity's imageButtonVisibilityUseCase field. SeldezoActivity's field of the same
   * type is set by that class's own injector.
   */
  public static void injectImageButtonVisibilityUseCase(MainActivity instance,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    instance.imageButtonVisibilityUseCase = imageButtonVisibilityUseCase;
  }

  public static void injectShouldShowCreateChannelUseCase(MainActivity instance,
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    instance.shouldShowCreateChannelUseCase = shouldShowCreateChannelUseCase;
  }

  public static void injectGetAllChannelUsersUseCase(MainActivity instance,
      ChannelUsersLoader getAllChannelUsersUseCase) {
    instance.getAllChannelUsersUseCase = getAllChannelUsersUseCase;
  }

  public static void injectAlerterProvider(MainActivity instance,
      Lazy<Alerter> alerterProvider) {
    instance.alerterProvider = alerterProvider;
  }

  public static void injectFavorites(MainActivity instance,
      Lazy<FavoritesStore> favorites) {
    instance.favorites = favorites;
  }

  public static void injectEmergencyCancelHandler(MainActivity instance,
      EmergencyDialogFactory emergencyCancelHandler) {
    instance.emergencyCancelHandler = emergencyCancelHandler;
  }

  public static void injectEmergencyButtonAnimationHelper(MainActivity instance,
      ClipFrameHost emergencyButtonAnimationHelper) {
    instance.emergencyButtonAnimationHelper = emergencyButtonAnimationHelper;
  }

  public static void injectEmergency(MainActivity instance, Emergency emergency) {
    instance.emergency = emergency;
  }

  public static void injectUserVolumeUseCase(MainActivity instance,
      Lazy<UserVolumeUseCase> userVolumeUseCase) {
    instance.userVolumeUseCase = userVolumeUseCase;
  }

  /**
   * Accepts a Provider, so MainActivity's svcWrapper field must accept a Provider<SvcWrapper> for
   * this to compile.
   */
  public static void injectSvcWrapper(MainActivity instance, Provider<SvcWrapper> svcWrapper) {
    instance.svcWrapper = svcWrapper;
  }

  public static void inject_voiceCommands(MainActivity instance,
      Lazy<VoiceCommands> voiceCommands) {
    instance._voiceCommands = voiceCommands;
  }

  public static void inject_shifts(MainActivity instance, Lazy<Shifts> shifts) {
    instance._shifts = shifts;
  }

  public static void inject_historyRetentionIntegration(MainActivity instance,
      Lazy<HistoryRetentionController> historyRetentionIntegration) {
    instance._historyRetentionIntegration = historyRetentionIntegration;
  }

  /**
   * Receives an instance resolved during injection, unlike the Lazy handles set on either side of
   * it in injectMembers.
   */
  public static void inject_pendingPushNotificationNavigationManager(MainActivity instance,
      NavigationState pendingPushNotificationNavigationManager) {
    instance._pendingPushNotificationNavigationManager = pendingPushNotificationNavigationManager;
  }

  public static void inject_adhocsProvider(MainActivity instance,
      Lazy<Adhocs> adhocsProvider) {
    instance._adhocsProvider = adhocsProvider;
  }

  public static void inject_accountStatusSelectorProvider(MainActivity instance,
      Lazy<StatusMenuController> accountStatusSelectorProvider) {
    instance._accountStatusSelectorProvider = accountStatusSelectorProvider;
  }

  public static void inject_onlineStatusProvider(MainActivity instance,
      Lazy<OnlineStatusUseCase> onlineStatusProvider) {
    instance._onlineStatusProvider = onlineStatusProvider;
  }

  public static void inject_settingsSetupUseCase(MainActivity instance,
      Lazy<PowerSettingsController> settingsSetupUseCase) {
    instance._settingsSetupUseCase = settingsSetupUseCase;
  }

  public static void inject_useNewHistoryScreenUseCase(MainActivity instance,
      ContactAccountFilter useNewHistoryScreenUseCase) {
    instance._useNewHistoryScreenUseCase = useNewHistoryScreenUseCase;
  }

  public static void inject_shouldShowChatbotOnboarding(MainActivity instance,
      ShouldShowChatbotOnboardingUseCase shouldShowChatbotOnboarding) {
    instance._shouldShowChatbotOnboarding = shouldShowChatbotOnboarding;
  }

  public static void inject_startChatbotOnboardingUseCase(MainActivity instance,
      ChatbotOnboardingStarter startChatbotOnboardingUseCase) {
    instance._startChatbotOnboardingUseCase = startChatbotOnboardingUseCase;
  }

  public static void inject_showChatbotSpecialFeatures(MainActivity instance,
      IsChatbotOnboardingContact showChatbotSpecialFeatures) {
    instance._showChatbotSpecialFeatures = showChatbotSpecialFeatures;
  }

  public static void inject_skipChatbotOnboardingUseCase(MainActivity instance,
      CompleteChatbotOnboardingUseCase skipChatbotOnboardingUseCase) {
    instance._skipChatbotOnboardingUseCase = skipChatbotOnboardingUseCase;
  }

  public static void inject_finishChatbotOnboardingUseCase(MainActivity instance,
      ChatbotOnboardingCompletionCheck finishChatbotOnboardingUseCase) {
    instance._finishChatbotOnboardingUseCase = finishChatbotOnboardingUseCase;
  }

  public static void inject_chatbotResponseReceivedUseCase(MainActivity instance,
      IncrementChatbotOnboardingCount chatbotResponseReceivedUseCase) {
    instance._chatbotResponseReceivedUseCase = chatbotResponseReceivedUseCase;
  }

  public static void inject_useTrialAiAnalyticsUseCase(MainActivity instance,
      OnboardingState useTrialAiAnalyticsUseCase) {
    instance._useTrialAiAnalyticsUseCase = useTrialAiAnalyticsUseCase;
  }

  public static void inject_chatbotOnboardingAnalytics(MainActivity instance,
      ChatbotOnboardingAnalytics chatbotOnboardingAnalytics) {
    instance._chatbotOnboardingAnalytics = chatbotOnboardingAnalytics;
  }

  /**
   * The last setter. Like the other Lazy setters it only stores the handle, so no Vibrator is
   * created until the activity calls get() on the Lazy.
   */
  public static void inject_vibratorProvider(MainActivity instance,
      Lazy<Vibrator> vibratorProvider) {
    instance._vibratorProvider = vibratorProvider;
  }
}
