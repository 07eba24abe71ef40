package com.selvolio.pulsealerts;

import com.seldezo.accounts.AccountRemover;
import com.seldezo.analytics.TranscriptionsTracker;
import com.seldezo.client.core.dispatch.SelectedHistoryViewModel;
import com.seldezo.core.bluetooth.BluetoothDeviceIconUseCase;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAddressbookConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory;
import com.seldezo.iap.domain.SubscriptionChangeCalculator;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel;
import com.seldezo.ui.HistoryViewModelDispatch;
import com.seldezo.ui.HistoryViewModelMain;
import com.seldezo.ui.ImportUsersActivityViewModel;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.PinnedMessagesViewModel;
import com.seldezo.ui.PttButtonViewModel;
import com.seldezo.ui.ReportProblemViewModel;
import com.seldezo.ui.SignInActivityViewModel;
import com.seldezo.ui.SignUpActivityViewModel;
import com.seldezo.ui.VoiceCommandsViewModel;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel;
import com.seldezo.ui.camera.CameraPreviewViewModel;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.emergencyUpsell.domain.SetDontShowAgainUseCase;
import com.seldezo.ui.emptystate.EmptyStateViewModel;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel;
import com.seldezo.ui.iap.view.IapManageChangeViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel;
import com.seldezo.ui.RecentsTimer;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel;
import com.seldezo.ui.mainmenu.MainMenuViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel;
import com.seldezo.ui.settings.root.SettingsRootViewModel;
import com.seldezo.ui.settings.support.AboutActivityViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel;
import com.seldezo.ui.workDomainFlow.domain.EmailFormatValidator;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Holds the ViewModel-scoped bindings. It keeps references to its singleton and
   * activity-retained parents, so every view model below can draw on both, as cases 27, 35, 39 and
   * 41 do.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * Self-reference so code inside this class and code handed this component can both use the
     * same viewModelCImpl name.
     */
    private final ViewModelCImpl viewModelCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * One provider class serves many bindings. The integer id picks which object get() builds.
     * Each id must stay paired with the binding it was created for, because the switch below is
     * the only place that id is read.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;
      private final ActivityRetainedCImpl activityRetainedCImpl;
      private final ViewModelCImpl viewModelCImpl;
      private final int id;

      /**
       * All three component references are kept so any case can reach bindings at singleton,
       * activity-retained or view-model scope. The id is fixed for the provider's lifetime.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast to T cannot be checked at runtime because of erasure. If an id and its binding
       * drift apart, the wrong object is returned and the ClassCastException only appears where
       * the caller uses the value.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case builds a new instance on each call; nothing here caches the result. Ids 9 and
        // 17 are helpers, not view models, but they share this one numbering, so ids run 0 to 53
        // with no gaps. Arguments are positional and must follow each constructor's parameter
        // order. Swapping two arguments of the same type still compiles but wires them wrongly.
        switch (id) {
          case 0: // AboutActivityViewModel
          // All four dependencies are resolved eagerly with get(), so they exist before the view
          // model does.
          return (T) new AboutActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.diagnosticsProvider.get());

          case 1: // AccountsViewModel
          // AccountRemover is created directly rather than injected, so this view model gets its
          // own instance. displayNamesProvider and shiftsProvider are passed as providers, not
          // values, which lets the view model resolve them when it needs them.
          return (T) new AccountsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.createAccountsSwitcher(), singletonCImpl.createAccountsObserver(), singletonCImpl.coreServicesProvider.get(), new AccountRemover(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.displayNamesProvider, singletonCImpl.shiftsProvider, singletonCImpl.uiManagerProvider.get(), singletonCImpl.uiRunnerProvider.get());

          case 2: // AddUsersExistingChannelViewModel
          return (T) new AddUsersExistingChannelViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.createChannelCreationUseCase(), singletonCImpl.createChannelSearchUseCase(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());

          case 3: // AdminConsoleBenefitsActivityViewModel
          // adminConsoleBenefitsDomain() comes from this view-model component rather than the
          // singleton one; case 6 uses it the same way.
          return (T) new AdminConsoleBenefitsActivityViewModel(singletonCImpl.languageManagerProvider.get(), viewModelCImpl.adminConsoleBenefitsDomain());

          case 4: // BluetoothDiscoveryViewModel
          return (T) new BluetoothDiscoveryViewModel(singletonCImpl.createBluetoothConnector2(), singletonCImpl.createBluetoothAdapterWrapper(), singletonCImpl.createBluetoothSessionManager(), singletonCImpl.createBluetoothDeviceTracker(), singletonCImpl.createBluetoothScanner(), new BluetoothDeviceIconUseCase(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.createBluetoothPairingAnalytics(), singletonCImpl.createBluetoothStateProvider(), singletonCImpl.createBluetoothPermissionHelper2(), singletonCImpl.createBluetoothProfileHelper(), singletonCImpl.createBluetoothServiceHelper(), singletonCImpl.createBluetoothLogHelper());

          case 5: // CameraPreviewViewModel
          // Takes no dependencies, so adding one here also means changing the constructor.
          return (T) new CameraPreviewViewModel();

          case 6: // ConsoleDesktopAsoViewModel
          return (T) new ConsoleDesktopAsoViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), viewModelCImpl.adminConsoleBenefitsDomain(), singletonCImpl.provideAnalyticsProvider.get());

          case 7: // ContactsDlgChannelsViewModel
          // The computation dispatcher comes from a static factory call, not a provider field, so
          // it is obtained directly on each construction.
          return (T) new ContactsDlgChannelsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.contactsDataProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.createChannelManagementDomain(), singletonCImpl.createChannelFilterUseCase(), singletonCImpl.createChannelAccessUseCase(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get());

          case 8: // ContactsDlgRecentsViewModel
          // Mixes three ways of passing a dependency. get() resolves it now. DoubleCheck.lazy
          // resolves it on first use and then returns that same instance. A raw provider lets the
          // receiver resolve it each time. The contact manager and the quick-join use case are
          // lazy, so neither is created until the view model first asks for it.
          return (T) new ContactsDlgRecentsViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.recentsProvider.get(), new RecentsTimer(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.PluginRegistryProvider.get(), singletonCImpl.contactsDataProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.historyServiceProvider.get(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), viewModelCImpl.emptyStateSetup(), viewModelCImpl.emptyStateContent(), DoubleCheck.lazy(viewModelCImpl.launchQuickJoinUseCaseProvider));

          case 9: // LaunchQuickJoinUseCase
          // Built through id 9 when the Lazy in cases 8 and 10 is first read. The plugin registry
          // is lazy here too, so creating this use case does not force the registry into
          // existence.
          return (T) new LaunchQuickJoinUseCase(singletonCImpl.accountsProvider.get(), singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));

          case 10: // ContactsDlgUsersViewModel
          // Address book, placeholder-account and IAP configs come from static factory calls. The
          // message environment is lazy, so it is only resolved once used.
          return (T) new ContactsDlgUsersViewModel(singletonCImpl.accountsProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.addressBookProvider.get(), SingletonDependencies_Companion_ProvideAddressbookConfigFactory.provideAddressbookConfig(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory.providePlaceholderAccountsConfig(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), viewModelCImpl.emptyStateSetup(), DoubleCheck.lazy(viewModelCImpl.launchQuickJoinUseCaseProvider));

          case 11: // CreateChannelViewModel
          return (T) new CreateChannelViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.createChannelDeleteUseCase(), singletonCImpl.createChannelJoinUseCase(), viewModelCImpl.channelManagementUseCase(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.accountsProvider.get());

          case 12: // EmergencyUpsellViewModel
          return (T) new EmergencyUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.iapClientProvider.get(), new SetDontShowAgainUseCase(), singletonCImpl.coreServicesProvider.get());

          case 13: // EmptyStateViewModel
          // Shares emptyStateContent() with case 8 and linkInviteCoworkersUseCase() with case 24.
          // Both come from this view-model component.
          return (T) new EmptyStateViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.quickJoinAnalyticsProvider.get(), viewModelCImpl.emptyStateContent(), singletonCImpl.pttBusProvider.get(), viewModelCImpl.linkInviteCoworkersUseCase());

          case 14: // HistoryMessageIndicatorsViewModel
          return (T) new HistoryMessageIndicatorsViewModel(singletonCImpl.contactManagerProvider.get());

          case 15: // HistoryScreenViewModel
          // Every history feed and source is built through this view-model component; only the
          // history service, language manager and history context come from singleton scope.
          return (T) new HistoryScreenViewModel(viewModelCImpl.historyFeed(), viewModelCImpl.historyPttFeed(), viewModelCImpl.historyIndexer(), viewModelCImpl.contactHistoryFeed(), viewModelCImpl.messageHistoryFeed(), viewModelCImpl.recentsHistoryFeed(), viewModelCImpl.aiCapabilities(), viewModelCImpl.historyMessageSource(), viewModelCImpl.historySource(), viewModelCImpl.getHistoryFilter(), viewModelCImpl.historyLinks(), viewModelCImpl.historyRecordSource(), singletonCImpl.historyServiceProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.historyContextProvider.get());

          case 16: // HistoryViewModelDispatch
          // Audio manager, message manager, analytics and history list are passed as providers, so
          // the view model resolves them itself. The raw cast hands historyContextProvider over as
          // a javax.inject.Provider. This case and case 18 differ in the list cell resolver
          // provider and in the SelectedHistoryViewModel built here in place of the history
          // loader. Keep the rest in step when editing either.
          return (T) new HistoryViewModelDispatch(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.voiceManagerProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.coreServicesProvider.get(), singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider, new SelectedHistoryViewModel(), singletonCImpl.dispatchStateProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), (javax.inject.Provider) singletonCImpl.historyContextProvider, DoubleCheck.lazy(singletonCImpl.historyServiceProvider), DoubleCheck.lazy(singletonCImpl.historyCacheProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.historyActionsProvider), singletonCImpl.createEmergencyContactHelper(), singletonCImpl.createChatScreen(), singletonCImpl.historySettingsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 17: // TranscriptionsTracker
          // Receives the analytics provider itself rather than an instance, so analytics is
          // resolved when a tracking call is made.
          return (T) new TranscriptionsTracker(singletonCImpl.provideAnalyticsProvider);

          case 18: // HistoryViewModelMain
          // Mirrors case 16 but takes provideListCellResolverProvider2 and a history loader from a
          // static factory in place of the dispatch-specific arguments.
          return (T) new HistoryViewModelMain(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.voiceManagerProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.coreServicesProvider.get(), singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider2, HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(), (javax.inject.Provider) singletonCImpl.historyContextProvider, DoubleCheck.lazy(singletonCImpl.historyServiceProvider), DoubleCheck.lazy(singletonCImpl.historyCacheProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.historyActionsProvider), singletonCImpl.createEmergencyContactHelper(), singletonCImpl.createChatScreen(), singletonCImpl.historySettingsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 19: // IapManageChangeViewModel
          // SubscriptionChangeCalculator is created directly, one per view model. The remaining
          // use cases come from this view-model component.
          return (T) new IapManageChangeViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), viewModelCImpl.workDomainAnalyticsTracker(), singletonCImpl.timeProvider.get(), singletonCImpl.loggerProvider.get(), new SubscriptionChangeCalculator(), viewModelCImpl.contactsDomainUseCase(), singletonCImpl.subscriptionManagementAnalyticsProvider.get(), viewModelCImpl.workDomainTiersUseCase(), viewModelCImpl.iapManageUseCase(), viewModelCImpl.iapPurchaseUseCase());

          case 20: // IapManageViewModel
          return (T) new IapManageViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.subscriptionManagementAnalyticsProvider.get());

          case 21: // ImportUsersActivityViewModel
          // Address book, power manager, language manager and UI manager are all lazy. Building
          // this view model resolves only core services and the contact picker.
          return (T) new ImportUsersActivityViewModel(DoubleCheck.lazy(singletonCImpl.addressBookProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), singletonCImpl.coreServicesProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.contactPickerProvider.get());

          case 22: // IntroActivityViewModel
          return (T) new IntroActivityViewModel(singletonCImpl.introStateProvider.get(), viewModelCImpl.introFlowDomain(), viewModelCImpl.introFlowUseCase());

          case 23: // InviteRequiredViewModel
          return (T) new InviteRequiredViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 24: // LinkInviteCoworkersViewModel
          return (T) new LinkInviteCoworkersViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), viewModelCImpl.linkInviteCoworkersUseCase(), singletonCImpl.quickJoinAnalyticsProvider.get());

          case 25: // LocationTrackingViewModel
          return (T) new LocationTrackingViewModel(singletonCImpl.createLocationTrackingController());

          case 26: // MainActivityViewModel
          // Depends only on a factory from this component, so it does not create an
          // IapManageViewModel itself.
          return (T) new MainActivityViewModel(viewModelCImpl.iapManageViewModelFactory());

          case 27: // MainMenuViewModel
          // screenNavigatorProvider belongs to the activity-retained parent, so this view model
          // shares that navigator with other consumers in the same retained scope.
          return (T) new MainMenuViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.createAccountsObserver(), singletonCImpl.coreServicesProvider.get(), activityRetainedCImpl.screenNavigatorProvider.get(), singletonCImpl.provideConfigProvider.get(), viewModelCImpl.mainMenuUseCase(), singletonCImpl.pttBusProvider.get());

          case 28: // PermissionsPrimingFragmentViewModel
          return (T) new PermissionsPrimingFragmentViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 29: // PinnedMessagesViewModel
          return (T) new PinnedMessagesViewModel(singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.provideHistoryListProvider.get(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.pinnedMessagesAnalyticsProvider.get(), singletonCImpl.pinMessageProcessorProvider.get());

          case 30: // ProfileUpdateViewModel
          return (T) new ProfileUpdateViewModel(singletonCImpl.plugInEnvironmentProvider.get(), singletonCImpl.profileServiceProvider.get(), singletonCImpl.createProfileController());

          case 31: // PttButtonViewModel
          return (T) new PttButtonViewModel(singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.voiceManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.voiceManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), singletonCImpl.pttStateProvider.get());

          case 32: // ReportProblemViewModel
          return (T) new ReportProblemViewModel(singletonCImpl.diagnosticsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 33: // SettingsAppearanceViewModel
          return (T) new SettingsAppearanceViewModel(singletonCImpl.createAppearanceSettings());

          case 34: // SettingsAudioViewModel
          return (T) new SettingsAudioViewModel(singletonCImpl.createAudioSettings(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 35: // SettingsBehaviorViewModel
          // Settings come from the activity-retained parent, not from singleton scope.
          return (T) new SettingsBehaviorViewModel(activityRetainedCImpl.behaviorSettings());

          case 36: // SettingsHistoryViewModel
          return (T) new SettingsHistoryViewModel(singletonCImpl.createHistorySettings());

          case 37: // SettingsNotificationsDetailViewModel
          return (T) new SettingsNotificationsDetailViewModel(singletonCImpl.createSettingsScreen());

          case 38: // SettingsNotificationsViewModel
          // Uses the same createSettingsScreen() call as case 37, plus the plugin registry,
          // resolved eagerly here.
          return (T) new SettingsNotificationsViewModel(singletonCImpl.createSettingsScreen(), singletonCImpl.PluginRegistryProvider.get());

          case 39: // SettingsRootViewModel
          return (T) new SettingsRootViewModel(activityRetainedCImpl.screenNavigatorProvider.get(), singletonCImpl.createIapSettingsController(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), viewModelCImpl.settingsRootUseCase());

          case 40: // SignInActivityViewModel
          // Same dependencies as case 42 but in a different order; each follows its own
          // constructor.
          return (T) new SignInActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 41: // SignInViewModelSso
          // Like case 1, gets its own AccountRemover. The sign-in navigator comes from the
          // activity-retained parent.
          return (T) new SignInViewModelSso(singletonCImpl.ssoCustomTabsControllerProvider.get(), viewModelCImpl.ssoDomain(), singletonCImpl.accountsProvider.get(), new AccountRemover(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), activityRetainedCImpl.signInNavigatorProvider.get(), singletonCImpl.languageManagerProvider.get());

          case 42: // SignUpActivityViewModel
          return (T) new SignUpActivityViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 43: // SignupSurveyViewModel
          return (T) new SignupSurveyViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());

          case 44: // StartShiftViewModel
          return (T) new StartShiftViewModel(singletonCImpl.plugInEnvironmentProvider.get());

          case 45: // TwoFactorViewModel
          return (T) new TwoFactorViewModel(singletonCImpl.plugInEnvironmentProvider.get());

          case 46: // UserCategorizationViewModel
          // Accounts are lazy here, so this view model can be built before the accounts binding is
          // first created.
          return (T) new UserCategorizationViewModel(singletonCImpl.userCategorizationAnalyticsProvider.get(), SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.userCategorizationManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider));

          case 47: // VoiceCommandsViewModel
          return (T) new VoiceCommandsViewModel(singletonCImpl.voiceCommandsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.messageManagerProvider.get());

          case 48: // WorkDomainEmailViewModel
          // EmailFormatValidator is created directly, one per view model. The work-domain flow
          // config comes from a static factory call, as in cases 43 and 49.
          return (T) new WorkDomainEmailViewModel(new EmailFormatValidator(), viewModelCImpl.workDomainLogic(), viewModelCImpl.workDomainSignupUseCase(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());

          case 49: // WorkDomainFlowActivityViewModel
          return (T) new WorkDomainFlowActivityViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig(), viewModelCImpl.workDomainAnalyticsTracker(), singletonCImpl.timeProvider.get());

          case 50: // WorkDomainSignupCompanyViewModel
          return (T) new WorkDomainSignupCompanyViewModel(singletonCImpl.languageManagerProvider.get(), viewModelCImpl.workDomainNetworkUseCase(), singletonCImpl.timeProvider.get());

          case 51: // WorkDomainSignupNetworkViewModel
          return (T) new WorkDomainSignupNetworkViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), viewModelCImpl.workDomainCompanyUseCase(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 52: // WorkDomainUpsellViewModel
          return (T) new WorkDomainUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.timeProvider.get());

          case 53: // SeldezoWorkAdminWelcomeViewModel
          return (T) new SeldezoWorkAdminWelcomeViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.coreServicesProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.createIntroFlowUseCase());

          // Any id outside 0 to 53 means a provider was created with a number no case handles. The
          // error carries that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

}
