package com.selvolio.pulsealerts;

import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.analytics.TranscriptionsTracker;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory;
import com.seldezo.history.VoiceStateFlow;
import com.seldezo.history.MessageFlushTask;
import com.seldezo.history.ContactSelectTask;
import com.seldezo.history.AiHistoryFlowProvider;
import com.seldezo.history.HistoryPager;
import com.seldezo.history.GetLiveMessageTimeTextUseCase;
import com.seldezo.history.ToolbarStateUseCase;
import com.seldezo.history.MarkHistoryReadUseCase;
import com.seldezo.history.SendTextUseCase;
import com.seldezo.history.StartVoiceMessageUseCase;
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
import com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.emptystate.EmptyStateViewModel;
import com.seldezo.ui.emptystate.EmptyStateFactory;
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory;
import com.seldezo.ui.history.WaveformLoader;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel;
import com.seldezo.ui.iap.view.IapManageChangeViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel;
import com.seldezo.ui.introflow.domain.SetIntroDismissedAction;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator;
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
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * This is the root component holder. Outside code creates it only through builder(), and the
 * nested classes form the scope tree that hangs off the singleton component.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * The constructor is private so that no instance of this holder can exist. Only the static
   * builder and the nested types are used.
   */
  private DaggerMainApplication_HiltComponents_SingletonC() {
  }

  /**
   * This returns a new builder on every call. Each builder is independent of the others.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * This is the component for a view attached under a fragment. It holds the singleton,
   * activity-retained, activity and fragment components it belongs to.
   */
  private static final class ViewWithFragmentCImpl extends MainApplication_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;
    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * This builder requires exactly one non-null View before build() can succeed. Setting the view
   * again replaces the earlier value.
   */
  private static final class ViewWithFragmentCBuilder
      implements MainApplication_HiltComponents.ViewWithFragmentC.Builder {
    private View view;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;
    private final ActivityCImpl activityCImpl;
    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view is rejected here, when the setter is called, rather than later in build().
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewWithFragmentC build() {
      // This throws IllegalStateException if view() was never called, so a builder cannot produce
      // a component without its view.
      Preconditions.checkBuilderRequirement(view, View.class);
      // The new component receives the same ancestor components this builder was created with.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * A new instance of this component is made for each ViewModel request, carrying that request's
   * SavedStateHandle and ViewModelLifecycle. The provider fields below are per instance.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    private Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider;
    private Provider<AboutActivityViewModel> aboutActivityViewModelProvider;
    private Provider<AccountsViewModel> accountsViewModelProvider;
    private Provider<AddUsersExistingChannelViewModel> addUsersExistingChannelViewModelProvider;
    private Provider<AdminConsoleBenefitsActivityViewModel> adminConsoleBenefitsActivityViewModelProvider;
    private Provider<BluetoothDiscoveryViewModel> bluetoothDiscoveryViewModelProvider;
    private Provider<CameraPreviewViewModel> cameraPreviewViewModelProvider;
    private Provider<ConsoleDesktopAsoViewModel> consoleDesktopAsoViewModelProvider;
    private Provider<ContactsDlgChannelsViewModel> contactsDlgChannelsViewModelProvider;
    private Provider<ContactsDlgRecentsViewModel> contactsDlgRecentsViewModelProvider;
    private Provider<ContactsDlgUsersViewModel> contactsDlgUsersViewModelProvider;
    private Provider<CreateChannelViewModel> createChannelViewModelProvider;
    private Provider<EmergencyUpsellViewModel> emergencyUpsellViewModelProvider;
    private Provider<EmptyStateViewModel> emptyStateViewModelProvider;
    private Provider<HistoryMessageIndicatorsViewModel> historyMessageIndicatorsViewModelProvider;
    private Provider<HistoryScreenViewModel> historyScreenViewModelProvider;
    private Provider<HistoryViewModelDispatch> historyViewModelDispatchProvider;
    private Provider<HistoryViewModelMain> historyViewModelMainProvider;
    private Provider<IapManageChangeViewModel> iapManageChangeViewModelProvider;
    private Provider<IapManageViewModel> iapManageViewModelProvider;
    private Provider<ImportUsersActivityViewModel> importUsersActivityViewModelProvider;
    private Provider<IntroActivityViewModel> introActivityViewModelProvider;
    private Provider<InviteRequiredViewModel> inviteRequiredViewModelProvider;
    private Provider<LinkInviteCoworkersViewModel> linkInviteCoworkersViewModelProvider;
    private Provider<LocationTrackingViewModel> locationTrackingViewModelProvider;
    private Provider<MainActivityViewModel> mainActivityViewModelProvider;
    private Provider<MainMenuViewModel> mainMenuViewModelProvider;
    private Provider<PermissionsPrimingFragmentViewModel> permissionsPrimingFragmentViewModelProvider;
    private Provider<PinnedMessagesViewModel> pinnedMessagesViewModelProvider;
    private Provider<ProfileUpdateViewModel> profileUpdateViewModelProvider;
    private Provider<PttButtonViewModel> pttButtonViewModelProvider;
    private Provider<ReportProblemViewModel> reportProblemViewModelProvider;
    private Provider<SettingsAppearanceViewModel> settingsAppearanceViewModelProvider;
    private Provider<SettingsAudioViewModel> settingsAudioViewModelProvider;
    private Provider<SettingsBehaviorViewModel> settingsBehaviorViewModelProvider;
    private Provider<SettingsHistoryViewModel> settingsHistoryViewModelProvider;
    private Provider<SettingsNotificationsDetailViewModel> settingsNotificationsDetailViewModelProvider;
    private Provider<SettingsNotificationsViewModel> settingsNotificationsViewModelProvider;
    private Provider<SettingsRootViewModel> settingsRootViewModelProvider;
    private Provider<SignInActivityViewModel> signInActivityViewModelProvider;
    private Provider<SignInViewModelSso> signInViewModelSsoProvider;
    private Provider<SignUpActivityViewModel> signUpActivityViewModelProvider;
    private Provider<SignupSurveyViewModel> signupSurveyViewModelProvider;
    private Provider<StartShiftViewModel> startShiftViewModelProvider;
    private Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;
    private Provider<TwoFactorViewModel> twoFactorViewModelProvider;
    private Provider<UserCategorizationViewModel> userCategorizationViewModelProvider;
    private Provider<TranscriptionsTracker> transcriptionsTrackerProvider;
    private Provider<VoiceCommandsViewModel> voiceCommandsViewModelProvider;
    private Provider<WorkDomainEmailViewModel> workDomainEmailViewModelProvider;
    private Provider<WorkDomainFlowActivityViewModel> workDomainFlowActivityViewModelProvider;
    private Provider<WorkDomainSignupCompanyViewModel> workDomainSignupCompanyViewModelProvider;
    private Provider<WorkDomainSignupNetworkViewModel> workDomainSignupNetworkViewModelProvider;
    private Provider<WorkDomainUpsellViewModel> workDomainUpsellViewModelProvider;
    private Provider<SeldezoWorkAdminWelcomeViewModel> seldezoWorkAdminWelcomeViewModelProvider;
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when the initializers run.
     */
    private final ViewModelCImpl viewModelCImpl = this;
    private final SingletonCImpl singletonCImpl;
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Keep the three initializer calls in this order. The provider fields above are non-final and
     * start out null, and they are filled only by these calls, so nothing may read them before the
     * constructor returns.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      initialize2(savedStateHandleParam, viewModelLifecycleParam);
      initialize3(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * None of the helper methods below cache their result. Each call constructs a new object, and
     * sharing happens only through the singleton component's providers.
     */
    private com.seldezo.ui.adminconsolebanner.domain.AdminConsoleBannerUseCase adminConsoleBannerUseCase() {
      return new com.seldezo.ui.adminconsolebanner.domain.AdminConsoleBannerUseCase(singletonCImpl.adminConsoleBannerStoreProvider.get());
    }

    private EmptyStateVisibilityPredicate emptyStateVisibilityPredicate() {
      return new EmptyStateVisibilityPredicate(singletonCImpl.accountsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());
    }

    private EmptyStateFactory emptyStateFactory() {
      return new EmptyStateFactory(singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(),
          singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.provideConfigProvider.get());
    }

    private NetworkUsersUseCase networkUsersUseCase() {
      // The network users repository is created by a singleton method on each call, while the
      // accounts object comes from a scoped provider.
      return new NetworkUsersUseCase(singletonCImpl.networkUsersRepository(), singletonCImpl.accountsProvider.get());
    }

    private com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersMessageBuilder inviteCoworkersMessageBuilder() {
      return new com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersMessageBuilder(singletonCImpl.inviteLinkRepository(),
          singletonCImpl.languageManagerProvider.get());
    }

    private InviteCoworkersCoordinator inviteCoworkersCoordinator() {
      // DoubleCheck.lazy delays creating the plugin registry until the coordinator first asks for
      // it, and then reuses that value. The IO dispatcher comes from a static factory call rather
      // than from a field of this component.
      return new InviteCoworkersCoordinator(inviteCoworkersMessageBuilder(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
          CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
          singletonCImpl.accountsProvider.get());
    }

    private HistoryPager historyPager() {
      // The history list is wrapped in a Lazy, so building a pager does not create it. The loader
      // comes from a static factory and is obtained again on every call.
      return new HistoryPager(HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(),
          DoubleCheck.lazy(singletonCImpl.provideHistoryListProvider), singletonCImpl.historyContextProvider.get(),
          singletonCImpl.pttBusProvider.get());
    }

    private com.seldezo.ai.AiFeatureUseCase aiFeatureUseCase() {
      return new com.seldezo.ai.AiFeatureUseCase(singletonCImpl.aiFeaturesProvider.get());
    }

    private AiHistoryFlowProvider aiHistoryFlowProvider() {
      // The AI feature use case passed in is freshly built on every call and is not shared with
      // other callers.
      return new AiHistoryFlowProvider(singletonCImpl.pttBusProvider.get(), singletonCImpl.historyContextProvider.get(), aiFeatureUseCase());
    }

    private WaveformLoader waveformLoader() {
      // The history list is passed as a raw provider, so the loader can ask for it on each use.
      // The codec factory is wrapped in a Lazy, so it is created at most once for this loader, and
      // only when first needed.
      return new WaveformLoader(CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(),
          CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
          singletonCImpl.loggerProvider.get(), singletonCImpl.provideHistoryListProvider,
          DoubleCheck.lazy(singletonCImpl.codecFactoryProvider));
    }

    private MarkHistoryReadUseCase markHistoryReadUseCase() {
      return new MarkHistoryReadUseCase(singletonCImpl.contactListProvider.get(), singletonCImpl.activeAccountProvider.get());
    }

    private VoiceStateFlow voiceStateFlow() {
      return new VoiceStateFlow(singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider.get(),
          singletonCImpl.historyContextProvider.get());
    }

    private ToolbarStateUseCase toolbarStateUseCase() {
      return new ToolbarStateUseCase(singletonCImpl.pttBusProvider.get(), singletonCImpl.historyContextProvider.get(),
          singletonCImpl.displayNamesProvider.get(), singletonCImpl.statusTextProvider.get(),
          singletonCImpl.languageManagerProvider.get());
    }

    private GetLiveMessageTimeTextUseCase getLiveMessageTimeTextUseCase() {
      return new GetLiveMessageTimeTextUseCase(singletonCImpl.messageManagerProvider.get());
    }

    private ContactSelectTask contactSelectTask() {
      return new ContactSelectTask(singletonCImpl.historyContextProvider.get());
    }

    private StartVoiceMessageUseCase startVoiceMessageUseCase() {
      // The message manager is passed as a provider and not as an instance, so it is resolved when
      // a voice message starts rather than when this use case is built.
      return new StartVoiceMessageUseCase(singletonCImpl.messageManagerProvider, singletonCImpl.messageSendChecker(), singletonCImpl.historyContextProvider.get());
    }

    private MessageFlushTask messageFlushTask() {
      // As above, the message manager is handed over unresolved. Building this task therefore
      // never creates it.
      return new MessageFlushTask(singletonCImpl.messageManagerProvider);
    }

    private SendTextUseCase sendTextUseCase() {
      // The message environment is wrapped in a Lazy, so it is created on the first send and
      // reused afterwards.
      return new SendTextUseCase(DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.messageSendChecker(),
          singletonCImpl.historyContextProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalyticsTracker workDomainAnalyticsTracker() {
      return new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalyticsTracker(singletonCImpl.provideAnalyticsProvider.get(),
          singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());
    }

    private com.seldezo.ui.contacts.domain.ContactsDomainUseCase contactsDomainUseCase() {
      return new com.seldezo.ui.contacts.domain.ContactsDomainUseCase(singletonCImpl.contactsRepository());
    }

    private com.seldezo.ui.workDomainFlow.domain.WorkDomainTiersUseCase workDomainTiersUseCase() {
      // The subscription tiers config comes from a static factory and is not read through any
      // provider held by the singleton component.
      return new com.seldezo.ui.workDomainFlow.domain.WorkDomainTiersUseCase(SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory.provideSubscriptionTiersConfig());
    }

    /**
     * Every call builds a new ThrottleChecker, so ObserveIapStatus and IapStateResolver each get
     * their own instance rather than a shared one. Both draw their time from the same singleton
     * timeProvider.
     */
    private com.seldezo.ui.iap.domain.ThrottleChecker iapTimeCheck() {
      return new com.seldezo.ui.iap.domain.ThrottleChecker(singletonCImpl.timeProvider.get());
    }

    /**
     * Despite the method name, this builds an ObserveIapStatus. It is assembled from a remote
     * source created fresh by the singleton component, the static IAP config, the active account,
     * the clock and its own throttle checker.
     */
    private com.seldezo.ui.iap.domain.ObserveIapStatus iapManageUseCase() {
      return new com.seldezo.ui.iap.domain.ObserveIapStatus(singletonCImpl.createIapRemoteSource(),
          SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(),
          singletonCImpl.activeAccountProvider.get(), singletonCImpl.timeProvider.get(), iapTimeCheck());
    }

    /**
     * Despite the method name, this builds an IapStateResolver with a separate ThrottleChecker
     * from the one inside ObserveIapStatus.
     */
    private com.seldezo.ui.iap.domain.IapStateResolver iapPurchaseUseCase() {
      return new com.seldezo.ui.iap.domain.IapStateResolver(iapTimeCheck(), singletonCImpl.activeAccountProvider.get());
    }

    private SetIntroDismissedAction setIntroDismissedAction() {
      return new SetIntroDismissedAction(singletonCImpl.introFlowStoreProvider.get());
    }

    private com.seldezo.ui.introflow.domain.IntroFlowUseCase introFlowUseCase() {
      return new com.seldezo.ui.introflow.domain.IntroFlowUseCase(singletonCImpl.introFlowStoreProvider.get());
    }

    /**
     * Despite the method name, this builds an IapEligibility from the static IAP config and the
     * active account.
     */
    private com.seldezo.ui.iap.domain.IapEligibility iapRestoreUseCase() {
      return new com.seldezo.ui.iap.domain.IapEligibility(SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(),
          singletonCImpl.activeAccountProvider.get());
    }

    private com.seldezo.ui.contacts.domain.ContactsSignInTabUseCase contactsSignInTabUseCase() {
      // The console sign-in tab config is likewise obtained by a static call each time this is
      // built.
      return new com.seldezo.ui.contacts.domain.ContactsSignInTabUseCase(SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory.provideManageConsoleSigInTabConfig(),
          singletonCImpl.accountsProvider.get());
    }

    /**
     * Despite the method name, this builds a TrialStateResolver that needs only the clock.
     */
    private com.seldezo.ui.iap.domain.TrialStateResolver iapTimeUseCase() {
      return new com.seldezo.ui.iap.domain.TrialStateResolver(singletonCImpl.timeProvider.get());
    }

    /**
     * Despite the method name, this returns a complete UpgradeTabViewModel and not a factory. Each
     * call also builds a new copy of every use case passed in last, including two separate
     * ThrottleChecker instances. Analytics is passed as a provider, so that dependency is fetched
     * when it is used rather than here.
     */
    private com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel iapManageViewModelFactory() {
      return new com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel(singletonCImpl.iapClientProvider.get(),
          SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(),
          singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(),
          singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(),
          singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.createPowerAwareTimer(),
          singletonCImpl.customizationsProvider.get(), singletonCImpl.provideAnalyticsProvider,
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), workDomainAnalyticsTracker(), contactsDomainUseCase(),
          iapRestoreUseCase(), workDomainTiersUseCase(), iapManageUseCase(), iapPurchaseUseCase(), contactsSignInTabUseCase(), iapTimeUseCase());
    }

    private com.seldezo.ui.mainmenu.MainMenuItemsProvider mainMenuItemsProvider() {
      // This is one of two builders that read activityRetainedCImpl, because the navigator lives
      // at activity-retained scope. That is why this component keeps a reference to its retained
      // parent as well as to the singleton component.
      return new com.seldezo.ui.mainmenu.MainMenuItemsProvider(singletonCImpl.activeAccountProvider.get(),
          singletonCImpl.languageManagerProvider.get(), activityRetainedCImpl.activityNavigatorProvider.get(),
          singletonCImpl.provideConfigProvider.get(), singletonCImpl.signInManagerProvider.get(),
          singletonCImpl.mainMenuStatusProvider.get());
    }

    private com.seldezo.ui.settings.root.SettingsRootItemsProvider settingsRootItemsProvider() {
      // The feature flags and account info are built by singleton methods on every call and are
      // not fetched from providers.
      return new com.seldezo.ui.settings.root.SettingsRootItemsProvider(singletonCImpl.languageManagerProvider.get(),
          activityRetainedCImpl.activityNavigatorProvider.get(), singletonCImpl.settingsFeatureFlags(), singletonCImpl.settingsAccountInfo());
    }

    private com.seldezo.sso.SsoConfigProvider ssoConfigProvider() {
      return new com.seldezo.sso.SsoConfigProvider(singletonCImpl.accountsProvider.get(),
          singletonCImpl.customizationsProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.domain.WorkDomainCompanyUseCase workDomainCompanyUseCase() {
      return new com.seldezo.ui.workDomainFlow.domain.WorkDomainCompanyUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.domain.WorkDomainEmailUseCase workDomainEmailUseCase() {
      return new com.seldezo.ui.workDomainFlow.domain.WorkDomainEmailUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.domain.WorkDomainSurveyUseCase workDomainSurveyUseCase() {
      return new com.seldezo.ui.workDomainFlow.domain.WorkDomainSurveyUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.domain.WorkDomainNetworkUseCase workDomainNetworkUseCase() {
      return new com.seldezo.ui.workDomainFlow.domain.WorkDomainNetworkUseCase(singletonCImpl.workDomainRepositoryProvider.get());
    }
  }
}
