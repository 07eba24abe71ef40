/*
 * Builds the dependency-injection component tree that Hilt and Dagger use for the whole app.
 * SingletonC is the root, and ActivityRetainedC and ServiceC hang from it. ActivityC and
 * ViewModelC hang from ActivityRetainedC, FragmentC and ViewC from ActivityC, and
 * ViewWithFragmentC from FragmentC. Each component implements the injector interfaces of the
 * Android classes it can fill. Each small builder module binds a Hilt builder type to a child's
 * Builder, so Hilt's component managers can create that child at runtime from a live parent. A
 * child sees every binding of its ancestors but none of its siblings', so a parent instance must
 * exist before its child can be built.
 */
package com.selvolio.pulsealerts;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.beltator.client.ui.Svc_GeneratedInjector;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity_GeneratedInjector;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity_GeneratedInjector;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.di.ActivityDependencies;
import com.seldezo.di.ActivityRetainedDependencies;
import com.seldezo.di.CoroutineModule;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.platform.PowerOffReceiver_GeneratedInjector;
import com.seldezo.platform.buttons.HeadsetButtonReceiver_GeneratedInjector;
import com.seldezo.platform.plugins.PlugInActivity_GeneratedInjector;
import com.seldezo.imprivataplugin.ImprivataEntryPoint;
import com.seldezo.pluginapphealth.AppHealthEntryPoint;
import com.seldezo.plugins.EntryPoints;
import com.seldezo.plugins.PlugInNotificationDialogActivity_GeneratedInjector;
import com.seldezo.sdk.Activity_GeneratedInjector;
import com.seldezo.sdk.HiltWrapper_Provider_DisplayNamesEntryPoint;
import com.seldezo.sdk.HiltWrapper_Provider_PttBusEntryPoint;
import com.seldezo.sso.SsoCustomTabsActivity_GeneratedInjector;
import com.seldezo.ui.AccountsActivity_GeneratedInjector;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.AddAccountActivity_GeneratedInjector;
import com.seldezo.ui.AddChannelActivity_GeneratedInjector;
import com.seldezo.ui.AddPttButtonActivity_GeneratedInjector;
import com.seldezo.ui.AddUserActivity_GeneratedInjector;
import com.seldezo.ui.AdhocAddUsersActivity_GeneratedInjector;
import com.seldezo.ui.AdhocCreateNewActivity_GeneratedInjector;
import com.seldezo.ui.AdhocUsersActivity_GeneratedInjector;
import com.seldezo.ui.AdvancedViewModelActivity_GeneratedInjector;
import com.seldezo.ui.AppConfigReceiver_GeneratedInjector;
import com.seldezo.ui.BootCompletedReceiver_GeneratedInjector;
import com.seldezo.ui.BootCompletedWorker_HiltModule;
import com.seldezo.ui.CarModeActivity_GeneratedInjector;
import com.seldezo.ui.ChannelAdminUserListActivity_GeneratedInjector;
import com.seldezo.ui.ConsumerUpsellActivity_GeneratedInjector;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.DiagnosticInfoActivity_GeneratedInjector;
import com.seldezo.ui.FindChannelActivity_GeneratedInjector;
import com.seldezo.ui.FirebaseCloudMessagingService_GeneratedInjector;
import com.seldezo.ui.GalleryActivity_GeneratedInjector;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.ImportUsersActivity_GeneratedInjector;
import com.seldezo.ui.LocationActivity_GeneratedInjector;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.MainActivity_GeneratedInjector;
import com.seldezo.ui.MeshUserProfileActivity_GeneratedInjector;
import com.seldezo.ui.MultipleEmergencyView_GeneratedInjector;
import com.seldezo.ui.NotificationsActivity_GeneratedInjector;
import com.seldezo.ui.PerformMeshSigninActivity_GeneratedInjector;
import com.seldezo.ui.PickMapActivity_GeneratedInjector;
import com.seldezo.ui.PinnedMessagesViewModel_HiltModules;
import com.seldezo.ui.PrivateInfoActivity_GeneratedInjector;
import com.seldezo.ui.ProfileActivity_GeneratedInjector;
import com.seldezo.ui.ProxyActivity_GeneratedInjector;
import com.seldezo.ui.PttButtonConfigureActivity_GeneratedInjector;
import com.seldezo.ui.PttButtonReceiver_GeneratedInjector;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.PttButtonsActivity_GeneratedInjector;
import com.seldezo.ui.QRCodeCaptureActivity_GeneratedInjector;
import com.seldezo.ui.ReportActivity_GeneratedInjector;
import com.seldezo.ui.ReportProblemActivity_GeneratedInjector;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.RoundButton_GeneratedInjector;
import com.seldezo.ui.SendAlertActivity_GeneratedInjector;
import com.seldezo.ui.SendLocationActivity_GeneratedInjector;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SigninActivity_GeneratedInjector;
import com.seldezo.ui.SignupActivity_GeneratedInjector;
import com.seldezo.ui.SignupFragment_GeneratedInjector;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.UserBlockedUsersActivity_GeneratedInjector;
import com.seldezo.ui.VoiceCommandsViewModel_HiltModules;
import com.seldezo.ui.WelcomeActivity_GeneratedInjector;
import com.seldezo.ui.WidgetProvider_GeneratedInjector;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase_GeneratedInjector;
import com.seldezo.ui.SeldezoActivity_GeneratedInjector;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity_GeneratedInjector;
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity_GeneratedInjector;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity_GeneratedInjector;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraCaptureActivity_GeneratedInjector;
import com.seldezo.ui.camera.CameraPreviewActivity_GeneratedInjector;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity_GeneratedInjector;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelActivity_GeneratedInjector;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity_GeneratedInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_GeneratedInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.emptystate.EmptyStateViewModel_HiltModules;
import com.seldezo.ui.history.HistoryActivity_GeneratedInjector;
import com.seldezo.ui.history.di.HistoryViewModelDispatchDependencies;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel_HiltModules;
import com.seldezo.ui.iap.view.IapManageActivity_GeneratedInjector;
import com.seldezo.ui.iap.view.IapManageCancelFragment_GeneratedInjector;
import com.seldezo.ui.iap.view.IapManageChangeFragment_GeneratedInjector;
import com.seldezo.ui.iap.view.IapManageChangeViewModel_HiltModules;
import com.seldezo.ui.iap.view.IapManageInfoFragment_GeneratedInjector;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivity_GeneratedInjector;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_GeneratedInjector;
import com.seldezo.ui.introflow.UserCategorizationFragment_GeneratedInjector;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel_HiltModules;
import com.seldezo.ui.mainmenu.MainMenuActivity_GeneratedInjector;
import com.seldezo.ui.mainmenu.MainMenuViewModel_HiltModules;
import com.seldezo.ui.notifications.NotificationIconReceiver_GeneratedInjector;
import com.seldezo.ui.overlay.OverlayService_GeneratedInjector;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.quickjoin.QuickJoinActivity_GeneratedInjector;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel_HiltModules;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity_GeneratedInjector;
import com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironmentModule;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity_GeneratedInjector;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel_HiltModules;
import com.seldezo.ui.settings.root.SettingsRootActivity_GeneratedInjector;
import com.seldezo.ui.settings.root.SettingsRootEnvironmentModule;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity_GeneratedInjector;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity_GeneratedInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile_GeneratedInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.di.SignInActivityDependencies;
import com.seldezo.ui.signin.view.SignInFragmentSso_GeneratedInjector;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment_GeneratedInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds only nested types. The component classes and builder modules declared inside are what
 * Dagger reads; the outer class has no fields or behaviour of its own and only groups them under
 * one name.
 */
public final class MainApplication_HiltComponents {
  /**
   * The private constructor stops anyone from creating an instance of this holder, since only its
   * nested component and module types have any meaning.
   */
  private MainApplication_HiltComponents() {  }

  /**
   * Root component with singleton scope; every other component here is created from it, directly
   * or through a child. Broadcast receivers, the widget provider and the application have no
   * component of their own. Their injector interfaces are listed here, so they only ever receive
   * singleton bindings. The entry point interfaces expose single bindings to code that is not
   * injected, including the one nested in SeldezoActivity, whose binding must therefore be visible
   * at singleton level. The worker module sits beside the worker factory module because workers
   * are created by that singleton-level factory.
   */
  @Component(modules = {
      ApplicationContextModule.class,
      BootCompletedWorker_HiltModule.class,
      CoroutineModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      HiltWrapper_WorkerFactoryModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      SingletonDependencies.class,
      SvcWrapperImpl.SvcWrapperModule.class
  })
  @Singleton
  public static abstract class SingletonC implements MainApplication_GeneratedInjector,
      PowerOffReceiver_GeneratedInjector,
      HeadsetButtonReceiver_GeneratedInjector,
      EntryPoints.DelayedActionEntryPoint,
      EntryPoints.GetActiveAccountEntryPoint,
      EntryPoints.ImportAccountsUseCaseEntryPoint,
      EntryPoints.LoggerEntryPoint,
      EntryPoints.PluginRegistryEntryPoint,
      EntryPoints.RemoveAllAccountsEntryPoint,
      AppHealthEntryPoint,
      ImprivataEntryPoint,
      HiltWrapper_Provider_DisplayNamesEntryPoint,
      HiltWrapper_Provider_PttBusEntryPoint,
      AppConfigReceiver_GeneratedInjector,
      BootCompletedReceiver_GeneratedInjector,
      PttButtonReceiver_GeneratedInjector,
      WidgetProvider_GeneratedInjector,
      SeldezoActivity.CanSpeakOnlyUseCaseEntryPoint,
      NotificationIconReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Declaring ActivityRetainedC as this module's subcomponent, and listing this module on
   * SingletonC, is what makes ActivityRetainedC a child of the root. If the module were dropped
   * from SingletonC's list, the retained component would become unreachable. Every activity,
   * fragment, view and view model component below it would go with it, because they are all built
   * from it in turn.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets code that only knows Hilt's ActivityRetainedComponentBuilder type receive
     * ActivityRetainedC.Builder. SingletonC hands this builder out through the
     * ActivityRetainedComponentBuilderEntryPoint it implements. Hilt's retained component manager
     * uses that entry point to build a retained component that outlives configuration changes of
     * its activity.
     */
    @Binds
    ActivityRetainedComponentBuilder activityRetainedComponentBuilder(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Same pattern for services, but ServiceC becomes a direct child of the root rather than of any
   * activity branch. A service can therefore only see singleton bindings plus what ServiceC itself
   * binds.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Reached through ServiceComponentManager.ServiceComponentBuilderEntryPoint on SingletonC.
     * Each injected service asks for this builder, seeds it with its own instance and builds a
     * separate ServiceC for itself.
     */
    @Binds
    ServiceComponentBuilder serviceComponentBuilder(ServiceC.Builder builder);
  }

  /**
   * Carries two kinds of modules. The KeyModule entries tell Hilt's view model factory which view
   * model classes it may create. They sit here, above both ActivityC and ViewModelC, so the
   * factory can check a requested class before any ViewModelC exists. The plain dependency and
   * environment modules supply bindings that every activity, fragment and view model below can
   * use. Adding a view model means adding its KeyModule here and its BindsModule to ViewModelC;
   * the two lists name the same view models.
   */
  @Subcomponent(
      modules = {
          ActivityRetainedDependencies.class,
          AboutActivityViewModel_HiltModules.KeyModule.class,
          AccountsViewModel_HiltModules.KeyModule.class,
          AddUsersExistingChannelViewModel_HiltModules.KeyModule.class,
          AdminConsoleBenefitsActivityViewModel_HiltModules.KeyModule.class,
          BluetoothDiscoveryViewModel_HiltModules.KeyModule.class,
          CameraPreviewViewModel_HiltModules.KeyModule.class,
          ConsoleDesktopAsoViewModel_HiltModules.KeyModule.class,
          ContactsDlgChannelsViewModel_HiltModules.KeyModule.class,
          ContactsDlgRecentsViewModel_HiltModules.KeyModule.class,
          ContactsDlgUsersViewModel_HiltModules.KeyModule.class,
          CreateChannelViewModel_HiltModules.KeyModule.class,
          EmergencyUpsellViewModel_HiltModules.KeyModule.class,
          EmptyStateViewModel_HiltModules.KeyModule.class,
          HistoryMessageIndicatorsViewModel_HiltModules.KeyModule.class,
          HistoryScreenViewModel_HiltModules.KeyModule.class,
          HistoryViewModelDispatchDependencies.class,
          HistoryViewModelDispatch_HiltModules.KeyModule.class,
          HistoryViewModelMainDependencies.class,
          HistoryViewModelMain_HiltModules.KeyModule.class,
          IapManageChangeViewModel_HiltModules.KeyModule.class,
          IapManageViewModel_HiltModules.KeyModule.class,
          ImportUsersActivityViewModel_HiltModules.KeyModule.class,
          IntroActivityViewModel_HiltModules.KeyModule.class,
          InviteRequiredViewModel_HiltModules.KeyModule.class,
          LinkInviteCoworkersViewModel_HiltModules.KeyModule.class,
          LocationTrackingViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          MainMenuViewModel_HiltModules.KeyModule.class,
          PermissionsPrimingFragmentViewModel_HiltModules.KeyModule.class,
          PinnedMessagesViewModel_HiltModules.KeyModule.class,
          ProfileUpdateViewModel_HiltModules.KeyModule.class,
          PttButtonViewModel_HiltModules.KeyModule.class,
          ReportProblemViewModel_HiltModules.KeyModule.class,
          SettingsAppearanceViewModel_HiltModules.KeyModule.class,
          SettingsAudioViewModel_HiltModules.KeyModule.class,
          SettingsBehaviorEnvironmentModule.class,
          SettingsBehaviorViewModel_HiltModules.KeyModule.class,
          SettingsHistoryViewModel_HiltModules.KeyModule.class,
          SettingsNotificationsDetailViewModel_HiltModules.KeyModule.class,
          SettingsNotificationsViewModel_HiltModules.KeyModule.class,
          SettingsRootEnvironmentModule.class,
          SettingsRootViewModel_HiltModules.KeyModule.class,
          SignInActivityDependencies.class,
          SignInActivityViewModel_HiltModules.KeyModule.class,
          SignInViewModelSso_HiltModules.KeyModule.class,
          SignUpActivityViewModel_HiltModules.KeyModule.class,
          SignupSurveyViewModel_HiltModules.KeyModule.class,
          StartShiftViewModel_HiltModules.KeyModule.class,
          TwoFactorViewModel_HiltModules.KeyModule.class,
          UserCategorizationViewModel_HiltModules.KeyModule.class,
          VoiceCommandsViewModel_HiltModules.KeyModule.class,
          WorkDomainEmailViewModel_HiltModules.KeyModule.class,
          WorkDomainFlowActivityViewModel_HiltModules.KeyModule.class,
          WorkDomainSignupCompanyViewModel_HiltModules.KeyModule.class,
          WorkDomainSignupNetworkViewModel_HiltModules.KeyModule.class,
          WorkDomainUpsellViewModel_HiltModules.KeyModule.class,
          SeldezoWorkAdminWelcomeViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class
      }
  )
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
       ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // The body is empty because ActivityRetainedComponentBuilder already declares every method
    // Dagger must implement, including build(). The @Binds method in
    // ActivityRetainedCBuilderModule then exposes this builder under Hilt's own type.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Listed on ActivityRetainedC, so every ActivityC is a child of a retained component and can
   * reach the retained bindings, including the view model keys. A new ActivityC is built for each
   * activity instance, while its retained parent survives the activity being recreated.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * ActivityRetainedC returns this builder through
     * ActivityComponentManager.ActivityComponentBuilderEntryPoint. The activity component manager
     * seeds it with the activity and builds ActivityC, so the retained component must already
     * exist when an activity is injected.
     */
    @Binds
    ActivityComponentBuilder activityComponentBuilder(ActivityC.Builder builder);
  }

  /**
   * Every activity named by an injector interface receives its fields from ActivityC, and so also
   * sees retained and singleton bindings. Hilt reaches each injector by casting this component to
   * that interface, so an injected activity's interface must appear in this list. The
   * ActivityEntryPoint and ActivityCreatorEntryPoint give activities Hilt's view model factory.
   * The fragment and view builder entry points let children hosted in an activity build their own
   * components from this one.
   */
  @Subcomponent(
      modules = {
          ActivityDependencies.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements CustomTabsSeldezoWorkActivity_GeneratedInjector,
       DynamicLinkActivity_GeneratedInjector,
       PlugInActivity_GeneratedInjector,
       PlugInNotificationDialogActivity_GeneratedInjector,
       Activity_GeneratedInjector,
       SsoCustomTabsActivity_GeneratedInjector,
       AccountsActivity_GeneratedInjector,
       AddAccountActivity_GeneratedInjector,
       AddChannelActivity_GeneratedInjector,
       AddPttButtonActivity_GeneratedInjector,
       AddUserActivity_GeneratedInjector,
       AdhocAddUsersActivity_GeneratedInjector,
       AdhocCreateNewActivity_GeneratedInjector,
       AdhocUsersActivity_GeneratedInjector,
       AdvancedViewModelActivity_GeneratedInjector,
       CarModeActivity_GeneratedInjector,
       ChannelAdminUserListActivity_GeneratedInjector,
       ConsumerUpsellActivity_GeneratedInjector,
       DiagnosticInfoActivity_GeneratedInjector,
       FindChannelActivity_GeneratedInjector,
       GalleryActivity_GeneratedInjector,
       ImportUsersActivity_GeneratedInjector,
       LocationActivity_GeneratedInjector,
       MainActivity_GeneratedInjector,
       MeshUserProfileActivity_GeneratedInjector,
       NotificationsActivity_GeneratedInjector,
       PerformMeshSigninActivity_GeneratedInjector,
       PickMapActivity_GeneratedInjector,
       PrivateInfoActivity_GeneratedInjector,
       ProfileActivity_GeneratedInjector,
       ProxyActivity_GeneratedInjector,
       PttButtonConfigureActivity_GeneratedInjector,
       PttButtonsActivity_GeneratedInjector,
       QRCodeCaptureActivity_GeneratedInjector,
       ReportActivity_GeneratedInjector,
       ReportProblemActivity_GeneratedInjector,
       SendAlertActivity_GeneratedInjector,
       SendLocationActivity_GeneratedInjector,
       SigninActivity_GeneratedInjector,
       SignupActivity_GeneratedInjector,
       UserBlockedUsersActivity_GeneratedInjector,
       WelcomeActivity_GeneratedInjector,
       SeldezoActivityBase_GeneratedInjector,
       SeldezoActivity_GeneratedInjector,
       AdminConsoleBenefitsActivity_GeneratedInjector,
       ConsoleAsoSettingsActivity_GeneratedInjector,
       BluetoothDiscoveryActivity_GeneratedInjector,
       CameraCaptureActivity_GeneratedInjector,
       CameraPreviewActivity_GeneratedInjector,
       AddUsersExistingChannelActivity_GeneratedInjector,
       CreateChannelActivity_GeneratedInjector,
       DispatchCallHistoryActivity_GeneratedInjector,
       EmergencyUpsellActivity_GeneratedInjector,
       HistoryActivity_GeneratedInjector,
       IapManageActivity_GeneratedInjector,
       IntroActivity_GeneratedInjector,
       MainMenuActivity_GeneratedInjector,
       QuickJoinActivity_GeneratedInjector,
       SettingsBehaviorActivity_GeneratedInjector,
       SettingsNotificationsActivity_GeneratedInjector,
       SettingsRootActivity_GeneratedInjector,
       AboutActivity_GeneratedInjector,
       ShiftCountdownActivity_GeneratedInjector,
       WorkDomainFlowActivity_GeneratedInjector,
       ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
       HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
       FragmentComponentManager.FragmentComponentBuilderEntryPoint,
       ViewComponentManager.ViewComponentBuilderEntryPoint,
       GeneratedComponent {
    // Dagger implements this builder. ActivityComponentBuilder contributes the method that seeds
    // the activity instance, which makes the activity available as a bound value to everything
    // resolved in ActivityC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Listed on ActivityC, so a fragment's component is always a child of its host activity's
   * component and sees activity-level bindings as well as retained and singleton ones.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Fragments obtain this builder through
     * FragmentComponentManager.FragmentComponentBuilderEntryPoint, which ActivityC implements. The
     * builder is seeded with the fragment instance before build() is called.
     */
    @Binds
    FragmentComponentBuilder fragmentComponentBuilder(FragmentC.Builder builder);
  }

  /**
   * Only the fragments named by injector interfaces are filled by FragmentC. FragmentEntryPoint
   * gives those fragments a view model factory for their own view model store.
   * ViewWithFragmentComponentBuilderEntryPoint lets views created inside a fragment build
   * ViewWithFragmentC from here, so such views can see fragment bindings.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  public static abstract class FragmentC implements SignupFragment_GeneratedInjector,
       IapManageCancelFragment_GeneratedInjector,
       IapManageChangeFragment_GeneratedInjector,
       IapManageInfoFragment_GeneratedInjector,
       PermissionsPrimingFragment_GeneratedInjector,
       UserCategorizationFragment_GeneratedInjector,
       SignInFragmentSso_GeneratedInjector,
       InviteRequiredFragment_GeneratedInjector,
       SignupSurveyFragment_GeneratedInjector,
       WorkDomainEmailFragment_GeneratedInjector,
       WorkDomainSignupCompanyFragment_GeneratedInjector,
       WorkDomainSignupNetworkFragment_GeneratedInjector,
       WorkDomainUpsellFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
       ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
       GeneratedComponent {
    /**
     * Left empty for the same reason as the other builders: FragmentComponentBuilder already
     * declares the fragment-seeding method and build().
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Listed on ActivityC rather than FragmentC, so ViewC is a sibling of FragmentC and cannot reach
   * fragment bindings. A view that needs those goes through ViewWithFragmentC instead.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Obtained through ViewComponentManager.ViewComponentBuilderEntryPoint, which ActivityC
     * implements. The view component manager locates the activity component from the view's
     * context and builds a ViewC seeded with that view.
     */
    @Binds
    ViewComponentBuilder viewComponentBuilder(ViewC.Builder builder);
  }

  /**
   * The three views whose injectors appear here are filled from ViewC, with activity, retained and
   * singleton bindings available. ViewC lists no module of its own, so it adds nothing beyond the
   * seeded view instance.
   */
  @Subcomponent
  public static abstract class ViewC implements MultipleEmergencyView_GeneratedInjector,
       RoundButton_GeneratedInjector,
       StartShiftProfile_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    /**
     * ViewComponentBuilder already declares the view-seeding method and build(), so no method is
     * added here.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A direct child of SingletonC, so the services listed here get singleton bindings plus their
   * own instance, never activity or view model bindings. Two injector interfaces share the simple
   * name Svc_GeneratedInjector. The first is the imported one; the second is spelled out with its
   * package because the import already claims the short name, and without the qualifier both would
   * resolve to the imported interface.
   */
  @Subcomponent
  public static abstract class ServiceC implements Svc_GeneratedInjector,
       FirebaseCloudMessagingService_GeneratedInjector,
       com.seldezo.ui.Svc_GeneratedInjector,
       OverlayService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceComponentBuilder already supplies the service-seeding method and build(), so the body
     * stays empty.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Listed on FragmentC, so ViewWithFragmentC sits below a fragment component and sees fragment,
   * activity, retained and singleton bindings.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * FragmentC exposes this builder through
     * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint. The view component manager
     * looks up the fragment's component from the view's context and builds a child seeded with the
     * view.
     */
    @Binds
    ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * No injector interface is listed here, so no view is filled from this component. It must still
   * be declared, because ViewWithFragmentCBuilderModule names it as a subcomponent.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentComponentBuilder declares the view-seeding method and build(), so nothing
     * more is needed.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Listed on ActivityRetainedC, so view model bindings come only from retained and singleton
   * levels plus ViewModelC itself. They never come from ActivityC, whose instance is replaced
   * whenever the activity is recreated while the view model lives on.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Hilt's view model factory obtains this builder, seeds it with the SavedStateHandle of the
     * view model being created and builds a fresh ViewModelC for that single view model.
     */
    @Binds
    ViewModelComponentBuilder viewModelComponentBuilder(ViewModelC.Builder builder);
  }

  /**
   * Each BindsModule adds its view model to the map that ViewModelFactoriesEntryPoint exposes. The
   * factory looks up the requested class in that map only after the KeyModule check in
   * ActivityRetainedC has accepted it. HiltWrapper_HiltViewModelFactory_ViewModelModule is the
   * library module that declares the map these entries join.
   */
  @Subcomponent(
      modules = {
          AboutActivityViewModel_HiltModules.BindsModule.class,
          AccountsViewModel_HiltModules.BindsModule.class,
          AddUsersExistingChannelViewModel_HiltModules.BindsModule.class,
          AdminConsoleBenefitsActivityViewModel_HiltModules.BindsModule.class,
          BluetoothDiscoveryViewModel_HiltModules.BindsModule.class,
          CameraPreviewViewModel_HiltModules.BindsModule.class,
          ConsoleDesktopAsoViewModel_HiltModules.BindsModule.class,
          ContactsDlgChannelsViewModel_HiltModules.BindsModule.class,
          ContactsDlgRecentsViewModel_HiltModules.BindsModule.class,
          ContactsDlgUsersViewModel_HiltModules.BindsModule.class,
          CreateChannelViewModel_HiltModules.BindsModule.class,
          EmergencyUpsellViewModel_HiltModules.BindsModule.class,
          EmptyStateViewModel_HiltModules.BindsModule.class,
          HistoryMessageIndicatorsViewModel_HiltModules.BindsModule.class,
          HistoryScreenViewModel_HiltModules.BindsModule.class,
          HistoryViewModelDispatch_HiltModules.BindsModule.class,
          HistoryViewModelMain_HiltModules.BindsModule.class,
          IapManageChangeViewModel_HiltModules.BindsModule.class,
          IapManageViewModel_HiltModules.BindsModule.class,
          ImportUsersActivityViewModel_HiltModules.BindsModule.class,
          IntroActivityViewModel_HiltModules.BindsModule.class,
          InviteRequiredViewModel_HiltModules.BindsModule.class,
          LinkInviteCoworkersViewModel_HiltModules.BindsModule.class,
          LocationTrackingViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          MainMenuViewModel_HiltModules.BindsModule.class,
          PermissionsPrimingFragmentViewModel_HiltModules.BindsModule.class,
          PinnedMessagesViewModel_HiltModules.BindsModule.class,
          ProfileUpdateViewModel_HiltModules.BindsModule.class,
          PttButtonViewModel_HiltModules.BindsModule.class,
          ReportProblemViewModel_HiltModules.BindsModule.class,
          SettingsAppearanceViewModel_HiltModules.BindsModule.class,
          SettingsAudioViewModel_HiltModules.BindsModule.class,
          SettingsBehaviorViewModel_HiltModules.BindsModule.class,
          SettingsHistoryViewModel_HiltModules.BindsModule.class,
          SettingsNotificationsDetailViewModel_HiltModules.BindsModule.class,
          SettingsNotificationsViewModel_HiltModules.BindsModule.class,
          SettingsRootViewModel_HiltModules.BindsModule.class,
          SignInActivityViewModel_HiltModules.BindsModule.class,
          SignInViewModelSso_HiltModules.BindsModule.class,
          SignUpActivityViewModel_HiltModules.BindsModule.class,
          SignupSurveyViewModel_HiltModules.BindsModule.class,
          StartShiftViewModel_HiltModules.BindsModule.class,
          TwoFactorViewModel_HiltModules.BindsModule.class,
          UserCategorizationViewModel_HiltModules.BindsModule.class,
          VoiceCommandsViewModel_HiltModules.BindsModule.class,
          WorkDomainEmailViewModel_HiltModules.BindsModule.class,
          WorkDomainFlowActivityViewModel_HiltModules.BindsModule.class,
          WorkDomainSignupCompanyViewModel_HiltModules.BindsModule.class,
          WorkDomainSignupNetworkViewModel_HiltModules.BindsModule.class,
          WorkDomainUpsellViewModel_HiltModules.BindsModule.class,
          SeldezoWorkAdminWelcomeViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
       HiltViewModelFactory.ViewModelFactoriesEntryPoint,
       GeneratedComponent {
    // ViewModelComponentBuilder already declares the methods that seed the saved state handle and
    // other per-view-model inputs, plus build(), so nothing is added here.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
