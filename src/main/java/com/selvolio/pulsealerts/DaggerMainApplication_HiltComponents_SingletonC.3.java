package com.selvolio.pulsealerts;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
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
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel;
import com.seldezo.ui.mainmenu.MainMenuViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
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
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Needed because the ViewModel map casts typed providers to raw Provider to fit a single value
 * type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMainApplication_HiltComponents_SingletonC {
  // Holds one Provider per ViewModel type this component can supply, and exposes them as a map
  // keyed by class. The component objects it is built with are kept as final fields.
  private static final class ViewModelCImpl extends MainApplication_HiltComponents.ViewModelC {
    /**
     * Self-reference so this component can be passed explicitly, as SwitchingProvider expects,
     * alongside the other component instances.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The provider fields are not final. Each must be assigned before getHiltViewModelMap is
     * called, because the map copies the current field values when it is built.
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

    private Provider<TwoFactorViewModel> twoFactorViewModelProvider;

    private Provider<UserCategorizationViewModel> userCategorizationViewModelProvider;

    private Provider<VoiceCommandsViewModel> voiceCommandsViewModelProvider;

    private Provider<WorkDomainEmailViewModel> workDomainEmailViewModelProvider;

    private Provider<WorkDomainFlowActivityViewModel> workDomainFlowActivityViewModelProvider;

    private Provider<WorkDomainSignupCompanyViewModel> workDomainSignupCompanyViewModelProvider;

    private Provider<WorkDomainSignupNetworkViewModel> workDomainSignupNetworkViewModelProvider;

    private Provider<WorkDomainUpsellViewModel> workDomainUpsellViewModelProvider;

    private Provider<SeldezoWorkAdminWelcomeViewModel> seldezoWorkAdminWelcomeViewModelProvider;

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class-name strings, not Class objects, so LazyClassKeyMap can
      // resolve them on lookup without loading all 52 ViewModel classes up front. Each key must
      // match its class's real name exactly, or the lookup for that class finds nothing. The size
      // hint of 52 equals the number of put calls, one per provider field. ImmutableMap rejects
      // duplicate keys and null values, so every provider field must be assigned before this runs.
      // Each provider is cast to raw Provider because a Provider of a specific subclass is not a
      // Provider<ViewModel> under Java generics.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(52).put("com.seldezo.ui.settings.support.AboutActivityViewModel", ((Provider) aboutActivityViewModelProvider)).put("com.seldezo.ui.AccountsViewModel", ((Provider) accountsViewModelProvider)).put("com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel", ((Provider) addUsersExistingChannelViewModelProvider)).put("com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel", ((Provider) adminConsoleBenefitsActivityViewModelProvider)).put("com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel", ((Provider) bluetoothDiscoveryViewModelProvider)).put("com.seldezo.ui.camera.CameraPreviewViewModel", ((Provider) cameraPreviewViewModelProvider)).put("com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel", ((Provider) consoleDesktopAsoViewModelProvider)).put("com.seldezo.ui.ContactsDlgChannelsViewModel", ((Provider) contactsDlgChannelsViewModelProvider)).put("com.seldezo.ui.ContactsDlgRecentsViewModel", ((Provider) contactsDlgRecentsViewModelProvider)).put("com.seldezo.ui.ContactsDlgUsersViewModel", ((Provider) contactsDlgUsersViewModelProvider)).put("com.seldezo.ui.channelmanagement.CreateChannelViewModel", ((Provider) createChannelViewModelProvider)).put("com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel", ((Provider) emergencyUpsellViewModelProvider)).put("com.seldezo.ui.emptystate.EmptyStateViewModel", ((Provider) emptyStateViewModelProvider)).put("com.seldezo.ui.HistoryMessageIndicatorsViewModel", ((Provider) historyMessageIndicatorsViewModelProvider)).put("com.seldezo.ui.history.viewmodel.HistoryScreenViewModel", ((Provider) historyScreenViewModelProvider)).put("com.seldezo.ui.HistoryViewModelDispatch", ((Provider) historyViewModelDispatchProvider)).put("com.seldezo.ui.HistoryViewModelMain", ((Provider) historyViewModelMainProvider)).put("com.seldezo.ui.iap.view.IapManageChangeViewModel", ((Provider) iapManageChangeViewModelProvider)).put("com.seldezo.ui.iap.viewmodel.IapManageViewModel", ((Provider) iapManageViewModelProvider)).put("com.seldezo.ui.ImportUsersActivityViewModel", ((Provider) importUsersActivityViewModelProvider)).put("com.seldezo.ui.introflow.IntroActivityViewModel", ((Provider) introActivityViewModelProvider)).put("com.seldezo.ui.workDomainFlow.InviteRequiredViewModel", ((Provider) inviteRequiredViewModelProvider)).put("com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel", ((Provider) linkInviteCoworkersViewModelProvider)).put("com.seldezo.ui.locationtracking.LocationTrackingViewModel", ((Provider) locationTrackingViewModelProvider)).put("com.seldezo.ui.MainActivityViewModel", ((Provider) mainActivityViewModelProvider)).put("com.seldezo.ui.mainmenu.MainMenuViewModel", ((Provider) mainMenuViewModelProvider)).put("com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel", ((Provider) permissionsPrimingFragmentViewModelProvider)).put("com.seldezo.ui.PinnedMessagesViewModel", ((Provider) pinnedMessagesViewModelProvider)).put("com.seldezo.ui.profileupdate.ProfileUpdateViewModel", ((Provider) profileUpdateViewModelProvider)).put("com.seldezo.ui.PttButtonViewModel", ((Provider) pttButtonViewModelProvider)).put("com.seldezo.ui.ReportProblemViewModel", ((Provider) reportProblemViewModelProvider)).put("com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel", ((Provider) settingsAppearanceViewModelProvider)).put("com.seldezo.ui.settings.audio.SettingsAudioViewModel", ((Provider) settingsAudioViewModelProvider)).put("com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel", ((Provider) settingsBehaviorViewModelProvider)).put("com.seldezo.ui.settings.history.SettingsHistoryViewModel", ((Provider) settingsHistoryViewModelProvider)).put("com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel", ((Provider) settingsNotificationsDetailViewModelProvider)).put("com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel", ((Provider) settingsNotificationsViewModelProvider)).put("com.seldezo.ui.settings.root.SettingsRootViewModel", ((Provider) settingsRootViewModelProvider)).put("com.seldezo.ui.SignInActivityViewModel", ((Provider) signInActivityViewModelProvider)).put("com.seldezo.ui.signin.viewmodel.SignInViewModelSso", ((Provider) signInViewModelSsoProvider)).put("com.seldezo.ui.SignUpActivityViewModel", ((Provider) signUpActivityViewModelProvider)).put("com.seldezo.ui.workDomainFlow.SignupSurveyViewModel", ((Provider) signupSurveyViewModelProvider)).put("com.seldezo.ui.shareddevicesplugin.StartShiftViewModel", ((Provider) startShiftViewModelProvider)).put("com.seldezo.core.twofa.TwoFactorViewModel", ((Provider) twoFactorViewModelProvider)).put("com.seldezo.ui.introflow.UserCategorizationViewModel", ((Provider) userCategorizationViewModelProvider)).put("com.seldezo.ui.VoiceCommandsViewModel", ((Provider) voiceCommandsViewModelProvider)).put("com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel", ((Provider) workDomainEmailViewModelProvider)).put("com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel", ((Provider) workDomainFlowActivityViewModelProvider)).put("com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel", ((Provider) workDomainSignupCompanyViewModelProvider)).put("com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel", ((Provider) workDomainSignupNetworkViewModelProvider)).put("com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel", ((Provider) workDomainUpsellViewModelProvider)).put("com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel", ((Provider) seldezoWorkAdminWelcomeViewModelProvider)).build());
    }

    /**
     * Always returns an empty immutable map. None of the ViewModels listed here is supplied
     * through this assisted map.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One provider class serves many bindings, and the id chooses which one. The component
     * references let the chosen binding reach dependencies in the singleton, activity-retained and
     * ViewModel components.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction. Two instances with the same id stand for the same binding.
       */
      private final int id;

      /**
       * All three component references are stored unchanged. The id must be one this class
       * recognises, otherwise no binding matches it.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

    }
  }
}
