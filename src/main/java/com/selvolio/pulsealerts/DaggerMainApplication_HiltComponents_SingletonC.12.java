package com.selvolio.pulsealerts;

import com.google.common.collect.ImmutableMap;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.PinnedMessagesViewModel_HiltModules;
import com.seldezo.ui.PrivateInfoActivity;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.PttButtonsActivity;
import com.seldezo.ui.QRCodeCaptureActivity;
import com.seldezo.ui.ReportActivity;
import com.seldezo.ui.ReportProblemActivity;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.SendAlertActivity;
import com.seldezo.ui.SendLocationActivity;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.SignupActivity;
import com.seldezo.ui.UserBlockedUsersActivity;
import com.seldezo.ui.VoiceCommandsViewModel_HiltModules;
import com.seldezo.ui.WelcomeActivity;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.emptystate.EmptyStateViewModel_HiltModules;
import com.seldezo.ui.history.HistoryActivity;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel_HiltModules;
import com.seldezo.ui.iap.view.IapManageActivity;
import com.seldezo.ui.iap.view.IapManageChangeViewModel_HiltModules;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivity;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel_HiltModules;
import com.seldezo.ui.mainmenu.MainMenuActivity;
import com.seldezo.ui.mainmenu.MainMenuViewModel_HiltModules;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.quickjoin.QuickJoinActivity;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel_HiltModules;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel_HiltModules;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

/**
 * Holder class for the dependency-injection graph. The activity-scoped component below is nested
 * in it and reaches the wider scopes only through the two references it stores.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  /**
   * Activity-scoped component. It serves one activity's injection and view-model creation and
   * draws longer-lived objects from the singleton and activity-retained parents it keeps.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /**
     * Application-wide parent. It is handed unchanged to every view-model builder this component
     * creates, so view models share the same singletons as the activity.
     */
    private final SingletonCImpl singletonCImpl;

    /**
     * Activity-retained parent. It is passed alongside the singleton parent so view models can use
     * objects that outlive a single activity instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Each public inject override only forwards to the matching method with the 2 suffix. A new
     * activity type needs both the override here and its helper, or its fields are left unset.
     */
    @Override
    public void injectPrivateInfoActivity(PrivateInfoActivity activity) {
      injectPrivateInfoActivity2(activity);
    }

    @Override
    public void injectProfileActivity(ProfileActivity activity) {
      injectProfileActivity2(activity);
    }

    @Override
    public void injectProxyActivity(ProxyActivity activity) {
      injectProxyActivity2(activity);
    }

    @Override
    public void injectPttButtonConfigureActivity(PttButtonConfigureActivity activity) {
      injectPttButtonConfigureActivity2(activity);
    }

    @Override
    public void injectPttButtonsActivity(PttButtonsActivity activity) {
      injectPttButtonsActivity2(activity);
    }

    @Override
    public void injectQRCodeCaptureActivity(QRCodeCaptureActivity activity) {
      injectQRCodeCaptureActivity2(activity);
    }

    @Override
    public void injectReportActivity(ReportActivity activity) {
      injectReportActivity2(activity);
    }

    @Override
    public void injectReportProblemActivity(ReportProblemActivity activity) {
      injectReportProblemActivity2(activity);
    }

    @Override
    public void injectSendAlertActivity(SendAlertActivity activity) {
      injectSendAlertActivity2(activity);
    }

    @Override
    public void injectSendLocationActivity(SendLocationActivity activity) {
      injectSendLocationActivity2(activity);
    }

    @Override
    public void injectSigninActivity(SigninActivity activity) {
      injectSigninActivity2(activity);
    }

    @Override
    public void injectSignupActivity(SignupActivity activity) {
      injectSignupActivity2(activity);
    }

    @Override
    public void injectUserBlockedUsersActivity(UserBlockedUsersActivity activity) {
      injectUserBlockedUsersActivity2(activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
      injectWelcomeActivity2(activity);
    }

    /**
     * The base type has its own entry point. An activity of a subtype is injected through that
     * subtype's method, so its extra fields are covered only when that method exists.
     */
    @Override
    public void injectSeldezoActivityBase(SeldezoActivityBase activity) {
      injectSeldezoActivityBase2(activity);
    }

    /**
     * Separate from the base-type method above. Which one runs depends on the method the activity
     * calls, not on its runtime class.
     */
    @Override
    public void injectSeldezoActivity(SeldezoActivity activity) {
      injectSeldezoActivity2(activity);
    }

    @Override
    public void injectAdminConsoleBenefitsActivity(AdminConsoleBenefitsActivity activity) {
      injectAdminConsoleBenefitsActivity2(activity);
    }

    @Override
    public void injectConsoleAsoSettingsActivity(ConsoleAsoSettingsActivity activity) {
      injectConsoleAsoSettingsActivity2(activity);
    }

    @Override
    public void injectBluetoothDiscoveryActivity(BluetoothDiscoveryActivity activity) {
      injectBluetoothDiscoveryActivity2(activity);
    }

    @Override
    public void injectCameraCaptureActivity(CameraCaptureActivity activity) {
      injectCameraCaptureActivity2(activity);
    }

    @Override
    public void injectCameraPreviewActivity(CameraPreviewActivity activity) {
      injectCameraPreviewActivity2(activity);
    }

    @Override
    public void injectAddUsersExistingChannelActivity(AddUsersExistingChannelActivity activity) {
      injectAddUsersExistingChannelActivity2(activity);
    }

    @Override
    public void injectCreateChannelActivity(CreateChannelActivity activity) {
      injectCreateChannelActivity2(activity);
    }

    @Override
    public void injectDispatchCallHistoryActivity(DispatchCallHistoryActivity activity) {
      injectDispatchCallHistoryActivity2(activity);
    }

    @Override
    public void injectEmergencyUpsellActivity(EmergencyUpsellActivity activity) {
      injectEmergencyUpsellActivity2(activity);
    }

    @Override
    public void injectHistoryActivity(HistoryActivity activity) {
      injectHistoryActivity2(activity);
    }

    @Override
    public void injectIapManageActivity(IapManageActivity activity) {
      injectIapManageActivity2(activity);
    }

    @Override
    public void injectIntroActivity(IntroActivity activity) {
      injectIntroActivity2(activity);
    }

    @Override
    public void injectMainMenuActivity(MainMenuActivity activity) {
      injectMainMenuActivity2(activity);
    }

    @Override
    public void injectQuickJoinActivity(QuickJoinActivity activity) {
      injectQuickJoinActivity2(activity);
    }

    @Override
    public void injectSettingsBehaviorActivity(SettingsBehaviorActivity activity) {
      injectSettingsBehaviorActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationsActivity(SettingsNotificationsActivity activity) {
      injectSettingsNotificationsActivity2(activity);
    }

    @Override
    public void injectSettingsRootActivity(SettingsRootActivity activity) {
      injectSettingsRootActivity2(activity);
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
      injectAboutActivity2(activity);
    }

    @Override
    public void injectShiftCountdownActivity(ShiftCountdownActivity activity) {
      injectShiftCountdownActivity2(activity);
    }

    @Override
    public void injectWorkDomainFlowActivity(WorkDomainFlowActivity activity) {
      injectWorkDomainFlowActivity2(activity);
    }

    /**
     * Pairs the allowed view-model keys with a fresh builder over both parents. Only classes named
     * in getViewModelKeys are created by this factory. Any other view model falls through to
     * whatever default factory the activity already has.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // A new builder is made on each call, so no view-model component state is shared between
      // factories.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Each key is a fully qualified class name stored as a string. The class is therefore not
     * loaded until a lookup asks for it. If a view model is renamed or moved, its string must
     * change with it, or lookups for the class miss and it is not built by this factory. The
     * Boolean values come from each view model's key module and are passed through unchanged.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The expected size of 52 matches the 52 entries, so the builder needs no resizing. A wrong
      // count changes only allocation, not the result. The entries are sorted by simple class
      // name, but lookup does not depend on order. Adding the same name twice makes build() throw
      // IllegalArgumentException on the first call rather than keeping either value. The whole map
      // is built again on every call; callers that need it often should keep the result.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(52).put("com.seldezo.ui.settings.support.AboutActivityViewModel", AboutActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.AccountsViewModel", AccountsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel", AddUsersExistingChannelViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel", AdminConsoleBenefitsActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel", BluetoothDiscoveryViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.camera.CameraPreviewViewModel", CameraPreviewViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel", ConsoleDesktopAsoViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.ContactsDlgChannelsViewModel", ContactsDlgChannelsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.ContactsDlgRecentsViewModel", ContactsDlgRecentsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.ContactsDlgUsersViewModel", ContactsDlgUsersViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.channelmanagement.CreateChannelViewModel", CreateChannelViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel", EmergencyUpsellViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.emptystate.EmptyStateViewModel", EmptyStateViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.HistoryMessageIndicatorsViewModel", HistoryMessageIndicatorsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.history.viewmodel.HistoryScreenViewModel", HistoryScreenViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.HistoryViewModelDispatch", HistoryViewModelDispatch_HiltModules.KeyModule.provide()).put("com.seldezo.ui.HistoryViewModelMain", HistoryViewModelMain_HiltModules.KeyModule.provide()).put("com.seldezo.ui.iap.view.IapManageChangeViewModel", IapManageChangeViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.iap.viewmodel.IapManageViewModel", IapManageViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.ImportUsersActivityViewModel", ImportUsersActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.introflow.IntroActivityViewModel", IntroActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.InviteRequiredViewModel", InviteRequiredViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel", LinkInviteCoworkersViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.locationtracking.LocationTrackingViewModel", LocationTrackingViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.MainActivityViewModel", MainActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.mainmenu.MainMenuViewModel", MainMenuViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel", PermissionsPrimingFragmentViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.PinnedMessagesViewModel", PinnedMessagesViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.profileupdate.ProfileUpdateViewModel", ProfileUpdateViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.PttButtonViewModel", PttButtonViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.ReportProblemViewModel", ReportProblemViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel", SettingsAppearanceViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.audio.SettingsAudioViewModel", SettingsAudioViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel", SettingsBehaviorViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.history.SettingsHistoryViewModel", SettingsHistoryViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel", SettingsNotificationsDetailViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel", SettingsNotificationsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.settings.root.SettingsRootViewModel", SettingsRootViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.SignInActivityViewModel", SignInActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.signin.viewmodel.SignInViewModelSso", SignInViewModelSso_HiltModules.KeyModule.provide()).put("com.seldezo.ui.SignUpActivityViewModel", SignUpActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.SignupSurveyViewModel", SignupSurveyViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.shareddevicesplugin.StartShiftViewModel", StartShiftViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.core.twofa.TwoFactorViewModel", TwoFactorViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.introflow.UserCategorizationViewModel", UserCategorizationViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.VoiceCommandsViewModel", VoiceCommandsViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel", WorkDomainEmailViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel", WorkDomainFlowActivityViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel", WorkDomainSignupCompanyViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel", WorkDomainSignupNetworkViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel", WorkDomainUpsellViewModel_HiltModules.KeyModule.provide()).put("com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel", SeldezoWorkAdminWelcomeViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Gives callers a builder bound to the same two parents as the factory above. Both paths
     * therefore create view models against identical singleton and activity-retained scopes.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A fresh builder per call, in the same way as the factory method. Holding one builder does
      // not affect another.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
  }
}
