package com.selvolio.pulsealerts;

import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.ui.MainActivity_MembersInjector;
import com.seldezo.ui.MeshUserProfileActivity;
import com.seldezo.ui.MeshUserProfileActivity_MembersInjector;
import com.seldezo.ui.ActivityNavigator;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/*
 * Generated Dagger singleton component. The activity component below fills in the
 * injected members of MainActivity and MeshUserProfileActivity.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Activity-level component for MainActivity and MeshUserProfileActivity. Values built once for
   * the whole app come through singletonCImpl; values held at activity-retained scope come through
   * activityRetainedCImpl.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Not final, so this field must be assigned before either inject method runs. It is only read
     * when the injected Lazy is first resolved, not during injection itself.
     */
    private Provider<AccountRemover> accountRemoverProvider;

    /**
     * Not final like the field above. MainActivity receives this provider itself, so it has to be
     * assigned before injectMainActivity2 runs or the activity gets nothing usable.
     */
    private Provider<ActivityNavigator> activityNavigatorProvider;

    private final SingletonCImpl singletonCImpl;

    /**
     * Hilt keeps this scope across configuration changes, so objects taken from it can outlive one
     * activity instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Fills the injected members of an existing MeshUserProfileActivity and returns the same
     * instance. The SeldezoActivityBase members go in first, then SeldezoActivity, then the class's
     * own members, so supertype fields are set before subtype fields.
     */
    private MeshUserProfileActivity injectMeshUserProfileActivity2(MeshUserProfileActivity instance) {
      // A plain .get() resolves the dependency right now. Any failure building it is thrown from
      // this method, before the activity can use the field.
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed rather than a value. The activity decides when, and how
      // often, to ask for one.
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This calls a static factory directly, with no provider in between. The component does not
      // cache the result; each injection gets whatever the factory returns.
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider in a Lazy. Nothing is resolved until the first get(),
      // and later get() calls return that same value.
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // This value is produced by a method of this component at injection time, not taken from a
      // stored provider.
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // SeldezoActivity members are injected after the SeldezoActivityBase ones.
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      // The Lazy passed to inject_updateAccount is built from accountRemoverProvider.
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, getMainMenuDestinationUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // MeshUserProfileActivity's own members come last.
      MeshUserProfileActivity_MembersInjector.injectNetworkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      // accounts was already injected above as a Lazy through SeldezoActivityBase. Here the same
      // provider is resolved eagerly, so constructing it is no longer deferred for this activity.
      MeshUserProfileActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      MeshUserProfileActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      MeshUserProfileActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      MeshUserProfileActivity_MembersInjector.injectAnalyticsController(instance, singletonCImpl.provideAnalyticsProvider.get());
      MeshUserProfileActivity_MembersInjector.injectShiftsProvider(instance, singletonCImpl.shiftsProvider);
      MeshUserProfileActivity_MembersInjector.injectSendActiveAccountStatusUpdate(instance, singletonCImpl.sendActiveAccountStatusUpdateProvider.get());
      MeshUserProfileActivity_MembersInjector.injectNetworkProfileUpdater(instance, singletonCImpl.networkProfileUpdater());
      return instance;
    }

    /**
     * This follows the same three-step order as injectMeshUserProfileActivity2, SeldezoActivityBase,
     * then SeldezoActivity, then MainActivity's own members. Those first two groups must stay
     * identical in both methods. Returns the instance it was given.
     */
    private com.seldezo.ui.MainActivity injectMainActivity2(com.seldezo.ui.MainActivity instance) {
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy(singletonCImpl.activeAccountProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.debugUtilsProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitDelayedActionProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyHelperProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.alertButtonVisibilityUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, getMainMenuDestinationUseCase());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // From here on the members are MainActivity's own. Several of them take a provider the
      // supertype injectors already used, in a different form.
      MainActivity_MembersInjector.injectAppInit(instance, singletonCImpl.starterProvider.get());
      // The raw cast makes the component's provider field type match the parameter type the
      // injector method declares. No value is resolved here.
      MainActivity_MembersInjector.injectGetActiveAccountIntroFlowUseCase(instance, (javax.inject.Provider) singletonCImpl.getActiveAccountIntroFlowUseCaseProvider);
      // The activity receives the navigator provider itself. Resolving it waits until the activity
      // asks.
      MainActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider) activityNavigatorProvider);
      MainActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      MainActivity_MembersInjector.inject_qosProvider(instance, DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider));
      // overlaysProvider was already passed raw to SeldezoActivity. Here it is wrapped in a separate
      // Lazy, so the two fields resolve independently.
      MainActivity_MembersInjector.inject_overlaysProvider(instance, DoubleCheck.lazy(singletonCImpl.overlaysProvider));
      MainActivity_MembersInjector.inject_viewStateTextResolver(instance, viewStateTextResolver());
      MainActivity_MembersInjector.inject_primaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider));
      MainActivity_MembersInjector.inject_secondaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider));
      MainActivity_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      MainActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      MainActivity_MembersInjector.inject_detailsDlgMenuActionsHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.detailsDlgMenuActionsHelperProvider));
      // This Lazy draws from the activity-retained scope. The value it yields follows that scope
      // rather than this activity instance.
      MainActivity_MembersInjector.injectSettingsRootEnvironment(instance, DoubleCheck.lazy(activityRetainedCImpl.settingsRootEnvironmentProvider));
      MainActivity_MembersInjector.injectDispatchViewModelFactory(instance, dispatchViewModelFactory());
      MainActivity_MembersInjector.injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      MainActivity_MembersInjector.injectConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
      // diagnosticsProvider already went into a SeldezoActivityBase field as a Lazy. This call
      // creates a second Lazy over the same provider.
      MainActivity_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      MainActivity_MembersInjector.inject_powerManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      MainActivity_MembersInjector.injectMessageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      MainActivity_MembersInjector.injectBluetoothPairingAnalyticEvents(instance, singletonCImpl.bluetoothPairingAnalyticEvents());
      MainActivity_MembersInjector.injectTrialEngagementPushNotificationAnalytics(instance, singletonCImpl.trialNotificationAnalyticsProvider.get());
      MainActivity_MembersInjector.injectHttpClientFactory(instance, singletonCImpl.provideHttpClientProvider);
      MainActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      MainActivity_MembersInjector.injectCanCurrentUserSpeakInChannelUseCase(instance, singletonCImpl.canCurrentUserSpeakInChannelUseCase());
      MainActivity_MembersInjector.injectImageButtonVisibilityUseCase(instance, singletonCImpl.imageButtonVisibilityUseCase());
      MainActivity_MembersInjector.injectShouldShowCreateChannelUseCase(instance, singletonCImpl.shouldShowCreateChannelUseCase());
      MainActivity_MembersInjector.injectGetAllChannelUsersUseCase(instance, getAllChannelUsersUseCase());
      MainActivity_MembersInjector.injectAlerterProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAlerterProvider));
      MainActivity_MembersInjector.injectFavorites(instance, DoubleCheck.lazy(singletonCImpl.favoritesProvider));
      // This is resolved eagerly from the activity-retained scope, so building it happens during
      // injection.
      MainActivity_MembersInjector.injectEmergencyCancelHandler(instance, activityRetainedCImpl.emergencyCancelHandlerProvider.get());
      MainActivity_MembersInjector.injectEmergencyButtonAnimationHelper(instance, activityRetainedCImpl.emergencyButtonAnimationHelperProvider.get());
      // emergencyProvider is resolved eagerly here even though SeldezoActivityBase received it as a
      // Lazy. Building it is therefore not deferred for MainActivity.
      MainActivity_MembersInjector.injectEmergency(instance, singletonCImpl.emergencyProvider.get());
      MainActivity_MembersInjector.injectUserVolumeUseCase(instance, DoubleCheck.lazy(singletonCImpl.userVolumeUseCaseProvider));
      // This passes the provider, whereas SeldezoActivityBase received an already resolved value
      // from the same provider.
      MainActivity_MembersInjector.injectSvcWrapper(instance, (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider);
      MainActivity_MembersInjector.inject_voiceCommands(instance, DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider));
      MainActivity_MembersInjector.inject_shifts(instance, DoubleCheck.lazy(singletonCImpl.shiftsProvider));
      MainActivity_MembersInjector.inject_historyRetentionIntegration(instance, DoubleCheck.lazy(singletonCImpl.historyRetentionIntegrationProvider));
      MainActivity_MembersInjector.inject_pendingPushNotificationNavigationManager(instance, singletonCImpl.pendingPushNotificationNavigationManagerProvider.get());
      MainActivity_MembersInjector.inject_adhocsProvider(instance, DoubleCheck.lazy(singletonCImpl.adhocsProvider));
      MainActivity_MembersInjector.inject_accountStatusSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.accountStatusSelectorProvider));
      MainActivity_MembersInjector.inject_onlineStatusProvider(instance, DoubleCheck.lazy(singletonCImpl.onlineStatusProvider));
      MainActivity_MembersInjector.inject_settingsSetupUseCase(instance, DoubleCheck.lazy(singletonCImpl.settingsSetupUseCaseProvider));
      MainActivity_MembersInjector.inject_useNewHistoryScreenUseCase(instance, useNewHistoryScreenUseCase());
      MainActivity_MembersInjector.inject_shouldShowChatbotOnboarding(instance, singletonCImpl.shouldShowChatbotOnboarding());
      MainActivity_MembersInjector.inject_startChatbotOnboardingUseCase(instance, startChatbotOnboardingUseCase());
      // A new instance is constructed on every MainActivity injection. No provider or scope is
      // involved.
      MainActivity_MembersInjector.inject_showChatbotSpecialFeatures(instance, new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact());
      MainActivity_MembersInjector.inject_skipChatbotOnboardingUseCase(instance, skipChatbotOnboardingUseCase());
      MainActivity_MembersInjector.inject_finishChatbotOnboardingUseCase(instance, finishChatbotOnboardingUseCase());
      MainActivity_MembersInjector.inject_chatbotResponseReceivedUseCase(instance, chatbotResponseReceivedUseCase());
      MainActivity_MembersInjector.inject_useTrialAiAnalyticsUseCase(instance, useTrialAiAnalyticsUseCase());
      MainActivity_MembersInjector.inject_chatbotOnboardingAnalytics(instance, singletonCImpl.chatbotOnboardingAnalytics());
      MainActivity_MembersInjector.inject_vibratorProvider(instance, DoubleCheck.lazy(singletonCImpl.vibratorProvider));
      return instance;
    }
  }
}
