package com.selvolio.pulsealerts;

import androidx.lifecycle.SavedStateHandle;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.analytics.TranscriptionsTracker;
import com.seldezo.core.twofa.TwoFactorViewModel;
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
import com.seldezo.ui.emptystate.EmptyStateViewModel;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel;
import com.seldezo.ui.iap.view.IapManageChangeViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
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
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class DaggerMainApplication_HiltComponents_SingletonC {
  /**
   * Holds one Provider per ViewModel binding, plus two analytics bindings and a use case. The
   * fields stay null until initialize, initialize2 and initialize3 have all run. Any get on a
   * field before that throws a NullPointerException.
   */
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * This self-reference is passed to every SwitchingProvider so the provider can reach the other
     * providers of this same instance when it builds an object.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Shared with every SwitchingProvider built here, so bindings from the singleton scope resolve
     * to the same object graph.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Passed along with the singleton component so bindings from the activity-retained scope
     * resolve against the same retained instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * These provider fields are not final because they are filled in by the initialize methods
     * rather than in a field initializer.
     */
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

    private Provider<InviteRequiredViewModel> inviteRequiredViewModelProvider;

    private Provider<IntroActivityViewModel> introActivityViewModelProvider;

    private Provider<LaunchQuickJoinUseCase> launchQuickJoinUseCaseProvider;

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

    /**
     * Shares the creation path of transcriptionsTrackerProvider (id 17) through a SingleCheck
     * wrapper, so it has no id of its own.
     */
    private Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

    private Provider<TranscriptionsTracker> transcriptionsTrackerProvider;

    private Provider<TwoFactorViewModel> twoFactorViewModelProvider;

    private Provider<UserCategorizationViewModel> userCategorizationViewModelProvider;

    private Provider<VoiceCommandsViewModel> voiceCommandsViewModelProvider;

    private Provider<WorkDomainEmailViewModel> workDomainEmailViewModelProvider;

    private Provider<WorkDomainFlowActivityViewModel> workDomainFlowActivityViewModelProvider;

    private Provider<WorkDomainSignupCompanyViewModel> workDomainSignupCompanyViewModelProvider;

    private Provider<WorkDomainSignupNetworkViewModel> workDomainSignupNetworkViewModelProvider;

    private Provider<WorkDomainUpsellViewModel> workDomainUpsellViewModelProvider;

    // The last argument of each SwitchingProvider selects which binding it creates.
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids run without gaps from 0 to 53 across the three initialize methods. Each id must appear
      // exactly once. If two fields were given the same id, both would create the same binding and
      // the other binding would never be created.
      this.aboutActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.addUsersExistingChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.adminConsoleBenefitsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.bluetoothDiscoveryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.cameraPreviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.consoleDesktopAsoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.contactsDlgChannelsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      // Id 9 is set up before id 8. The id decides which binding a provider creates, and its
      // position in this method does not. Reordering these lines changes nothing; swapping the
      // numbers would swap what the two fields create.
      this.launchQuickJoinUseCaseProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.contactsDlgRecentsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.contactsDlgUsersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.createChannelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.emergencyUpsellViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.emptyStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.historyMessageIndicatorsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.historyScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      // SingleCheck caches the first object the wrapped provider returns, so every lookup of
      // TranscriptionsAnalytics in this component gets that one object. The tracker provider
      // itself is assigned inside the same expression but stays uncached, so each call to it goes
      // straight to id 17. The raw Provider cast is what lets a TranscriptionsTracker provider be
      // stored as a TranscriptionsAnalytics one; @SuppressWarnings("unchecked") covers that cast.
      // SingleCheck does not lock, so two threads racing on the first get may both create an
      // instance, though only one is kept.
      this.transcriptionsAnalyticsProvider = SingleCheck.provider((Provider) (this.transcriptionsTrackerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17)));
      // As above, id 16 comes after id 17 here. Only the number matters.
      this.historyViewModelDispatchProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.historyViewModelMainProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.iapManageChangeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.iapManageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.importUsersActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.introActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.inviteRequiredViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
    }

    /**
     * Carries on the id sequence where initialize stopped. initialize covers 0–23 (24 providers),
     * this method covers 24–48 (25 providers), and initialize3 covers 49–53 (5 providers), for 54
     * in total.
     */
    private void initialize2(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Starts at 24, one past the 23 given to inviteRequiredViewModelProvider in initialize.
      this.linkInviteCoworkersViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.locationTrackingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.mainMenuViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.permissionsPrimingFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.pinnedMessagesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.profileUpdateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.pttButtonViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.reportProblemViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.settingsAppearanceViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.settingsAudioViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.settingsBehaviorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.settingsHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.settingsNotificationsDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.settingsNotificationsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.settingsRootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.signInActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.signInViewModelSsoProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.signUpActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.signupSurveyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.startShiftViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.twoFactorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.userCategorizationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.voiceCommandsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.workDomainEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
    }

    /**
     * Last of the three setup steps. Until it has run, the work-domain providers below are still
     * null.
     */
    private void initialize3(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Starts at 49, one past the 48 given to workDomainEmailViewModelProvider in initialize2.
      this.workDomainFlowActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.workDomainSignupCompanyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.workDomainSignupNetworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.workDomainUpsellViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.seldezoWorkAdminWelcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
    }

  }

}
