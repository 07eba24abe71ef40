package com.selvolio.pulsealerts;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.seldezo.bridge.SeldezoContactMapper;
import com.beltator.client.ui.Svc;
import com.beltator.client.ui.Svc_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.seldezo.accounts.AccountDeleter;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.ActiveAccountStatusSender;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity;
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity_MembersInjector;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.accounts.ImportAccountsUseCase;
import com.seldezo.accounts.RemoveAllAccountsUseCase;
import com.seldezo.ai.AiErrorRepository;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PinnedMessageAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.PttErrorTracker;
import com.seldezo.analytics.QuickJoinAnalytics;
import com.seldezo.analytics.QuickJoinTracker;
import com.seldezo.analytics.SubscriptionManagementAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.analytics.TranscriptionsTracker;
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.analytics.UserCategorizationTracker;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.audio.WaveAlertPlayer;
import com.seldezo.client.accounts.AccountRemover;
import com.seldezo.client.core.AdhocManager;
import com.seldezo.client.core.BleDeviceFetcher;
import com.seldezo.client.core.ChannelAutoDisconnectManager;
import com.seldezo.client.core.CommandLoop;
import com.seldezo.client.core.ContactDisplayNames;
import com.seldezo.client.core.CoreClient;
import com.seldezo.client.core.MessageManagerImpl;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.SupernodeManager;
import com.seldezo.client.core.TokenIntervalDebugger;
import com.seldezo.client.core.dispatch.DispatchEventHandler;
import com.seldezo.client.core.dispatch.SelectedHistoryViewModel;
import com.seldezo.client.core.emergencies.EmergencyManager;
import com.seldezo.client.core.network.PrimaryNetworkCore;
import com.seldezo.client.core.network.SecondaryNetworkCore;
import com.seldezo.client.core.notifications.BadgeNotificationManager;
import com.seldezo.client.core.notifications.PendingNotificationManager;
import com.seldezo.client.core.session.SessionEnvironmentImpl;
import com.seldezo.client.core.session.SignInWorkflowFactoryImpl;
import com.seldezo.client.core.status.StatusMenuController;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity;
import com.seldezo.client.dynamiclinks.DynamicLinkActivity_MembersInjector;
import com.seldezo.client.history.HistoryPlayerImpl;
import com.seldezo.client.profiles.ProfileManagerImpl;
import com.seldezo.client.profiles.ProfilePictureCacheManager;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.ConfigStore;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contactpicker.ContactPickerImpl;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactManagerImpl;
import com.seldezo.contacts.ContactProvider;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.DefaultContactUpdater;
import com.seldezo.contacts.RecentContactStore;
import com.seldezo.contacts.SelectedContactNavigator;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.AndroidPathsProvider;
import com.seldezo.core.AndroidPermissions;
import com.seldezo.core.AppUiManager;
import com.seldezo.core.BusyStatusUseCase;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DiagnosticsReporter;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.OnlineStatusController;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.Permissions;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PrefsFileStorage;
import com.seldezo.core.PttButtonRegistry;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.SystemTimeSource;
import com.seldezo.core.TranslationToggler;
import com.seldezo.core.UiManager;
import com.seldezo.core.ViewLocalizer;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothDeviceIconUseCase;
import com.seldezo.core.bluetooth.BluetoothInfoLogger;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothSppManager;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.core.twofa.TwoFactorViewModel;
import com.seldezo.core.twofa.TwoFactorViewModel_HiltModules;
import com.seldezo.core.usb.UsbDeviceManager;
import com.seldezo.core.usb.UsbPttHandler;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.CoroutineModule_Companion_ProvideMainScopeFactory;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAddressbookConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideFireBaseConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideHttpClientFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIapConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideLinkInviteConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideJsonLibraryFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePushNotificationsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideScopeFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory;
import com.seldezo.dispatch.analytics.DispatchCallAnalytics;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.dispatch.ui.DispatchActiveCallViewModel;
import com.seldezo.dispatch.ui.DispatchBannerViewModel;
import com.seldezo.dispatch.ui.DispatchCallQueueViewModel;
import com.seldezo.dispatch.ui.DispatchCallViewModel;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.AiHistoryFlowProvider;
import com.seldezo.history.ContactSelectTask;
import com.seldezo.history.GetLiveMessageTimeTextUseCase;
import com.seldezo.history.History;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryPager;
import com.seldezo.history.MarkHistoryReadUseCase;
import com.seldezo.history.MessageFlushTask;
import com.seldezo.history.SendTextUseCase;
import com.seldezo.history.StartVoiceMessageUseCase;
import com.seldezo.history.ToolbarStateUseCase;
import com.seldezo.history.VoiceStateFlow;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.iap.SubscriptionBilling;
import com.seldezo.iap.SeldezoWorkIapBilling;
import com.seldezo.iap.domain.SubscriptionChangeCalculator;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.ForegroundActivityTrackerImpl;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.HttpFileDownloader;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.NetworkRouter;
import com.seldezo.network.PacketParser;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.QualityOfServiceMonitor;
import com.seldezo.network.Server;
import com.seldezo.network.Supernodes;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironmentImpl;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.overlay.Overlays;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.pin.PinMessageProcessorImpl;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.BluetoothLeClient;
import com.seldezo.platform.EmergencyController;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.PowerOffReceiver_MembersInjector;
import com.seldezo.platform.SendLocationController;
import com.seldezo.platform.audio.CodecFactoryImpl;
import com.seldezo.platform.audio.VoxController;
import com.seldezo.platform.audio.WaveFileImpl;
import com.seldezo.platform.buttons.CatKeyHandler;
import com.seldezo.platform.buttons.Cruise1KeyHandler;
import com.seldezo.platform.buttons.ExtKeyButtonHandler;
import com.seldezo.platform.buttons.Gen2WaveButtonIdentifier;
import com.seldezo.platform.buttons.HeadsetButtonReceiver;
import com.seldezo.platform.buttons.HeadsetButtonReceiver_MembersInjector;
import com.seldezo.platform.buttons.ISafeKeyIdentifier;
import com.seldezo.platform.buttons.IntentKeyButton;
import com.seldezo.platform.buttons.RuggearKeyHandler;
import com.seldezo.platform.buttons.SiyataButtonHandler;
import com.seldezo.platform.buttons.SonimKeyHandler;
import com.seldezo.platform.buttons.SpectralinkButtonIdentifier;
import com.seldezo.platform.buttons.TeloButtons;
import com.seldezo.platform.buttons.ZebraKeyIdentifier;
import com.seldezo.platform.history.HistoryRetentionController;
import com.seldezo.platform.input.ButtonEventHandler;
import com.seldezo.platform.input.HardwareButtonGate;
import com.seldezo.platform.input.PttButtonDispatcher;
import com.seldezo.platform.location.LocationManagerImpl;
import com.seldezo.platform.plugins.PlugInActivity;
import com.seldezo.platform.plugins.PlugInActivity_MembersInjector;
import com.seldezo.platform.plugins.PlugInEnvironmentImpl;
import com.seldezo.platform.plugins.PlugInRegistry;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationDialogActivity;
import com.seldezo.plugins.PlugInNotificationDialogActivity_MembersInjector;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PlugInNotificationManagerImpl;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchCall;
import com.seldezo.plugins.dispatch.DispatchChannel;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics;
import com.seldezo.pttbuttons.PttButtonAnalytics;
import com.seldezo.pttbuttons.PttButtonAutoAddRemove;
import com.seldezo.pttbuttons.PttButtonAutoManager;
import com.seldezo.pttbuttons.PttButtonManager3;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Activity_MembersInjector;
import com.seldezo.sdk.Seldezo;
import com.seldezo.speech.Transcriber;
import com.seldezo.speech.VoiceCommandHandler;
import com.seldezo.speech.VoiceCommands;
import com.seldezo.speech.WhisperTranscriber;
import com.seldezo.sso.SsoCustomTabsActivity;
import com.seldezo.sso.SsoCustomTabsActivity_MembersInjector;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.sso.SsoSignInController;
import com.seldezo.tts.AndroidTts;
import com.seldezo.ui.AccountsActivity;
import com.seldezo.ui.AccountsActivity_MembersInjector;
import com.seldezo.ui.AccountsViewModel;
import com.seldezo.ui.AccountsViewModel_HiltModules;
import com.seldezo.ui.ActivityNavigator;
import com.seldezo.ui.AddAccountActivity;
import com.seldezo.ui.AddAccountActivity_MembersInjector;
import com.seldezo.ui.AddChannelActivity;
import com.seldezo.ui.AddChannelActivity_MembersInjector;
import com.seldezo.ui.AddPttButtonActivity;
import com.seldezo.ui.AddPttButtonActivity_MembersInjector;
import com.seldezo.ui.AddUserActivity;
import com.seldezo.ui.AddUserActivity_MembersInjector;
import com.seldezo.ui.AdhocAddUsersActivity;
import com.seldezo.ui.AdhocAddUsersActivity_MembersInjector;
import com.seldezo.ui.AdhocCreateNewActivity;
import com.seldezo.ui.AdhocCreateNewActivity_MembersInjector;
import com.seldezo.ui.AdhocUsersActivity;
import com.seldezo.ui.AdhocUsersActivity_MembersInjector;
import com.seldezo.ui.AdvancedViewModelActivity;
import com.seldezo.ui.AlertController;
import com.seldezo.ui.AppConfigReceiver;
import com.seldezo.ui.AppConfigReceiver_MembersInjector;
import com.seldezo.ui.AppInitDelayedAction;
import com.seldezo.ui.AppInitQueue;
import com.seldezo.ui.AppIntentManager;
import com.seldezo.ui.AppLifecycleManager;
import com.seldezo.ui.AppStarter;
import com.seldezo.ui.BootCompletedHelper;
import com.seldezo.ui.BootCompletedReceiver;
import com.seldezo.ui.BootCompletedReceiver_MembersInjector;
import com.seldezo.ui.CarModeActivity;
import com.seldezo.ui.CarModeActivity_MembersInjector;
import com.seldezo.ui.ChannelAdminUserListActivity;
import com.seldezo.ui.ChannelAdminUserListActivity_MembersInjector;
import com.seldezo.ui.ConsumerUpsellActivity;
import com.seldezo.ui.ConsumerUpsellActivity_MembersInjector;
import com.seldezo.ui.ContactMarkerRenderer;
import com.seldezo.ui.ContactMenuProvider;
import com.seldezo.ui.ContactsDlgChannelsViewModel;
import com.seldezo.ui.ContactsDlgChannelsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgRecentsViewModel;
import com.seldezo.ui.ContactsDlgRecentsViewModel_HiltModules;
import com.seldezo.ui.ContactsDlgUsersViewModel;
import com.seldezo.ui.ContactsDlgUsersViewModel_HiltModules;
import com.seldezo.ui.DiagnosticInfoActivity;
import com.seldezo.ui.DiagnosticInfoActivity_MembersInjector;
import com.seldezo.ui.FindChannelActivity;
import com.seldezo.ui.FindChannelActivity_MembersInjector;
import com.seldezo.ui.FirebaseCloudMessagingService;
import com.seldezo.ui.FirebaseCloudMessagingService_MembersInjector;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryActivity_MembersInjector;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel;
import com.seldezo.ui.HistoryMessageIndicatorsViewModel_HiltModules;
import com.seldezo.ui.HistoryViewModelDispatch;
import com.seldezo.ui.HistoryViewModelDispatch_HiltModules;
import com.seldezo.ui.HistoryViewModelMain;
import com.seldezo.ui.HistoryViewModelMain_HiltModules;
import com.seldezo.ui.ImageSendValidator;
import com.seldezo.ui.ImportUsersActivity;
import com.seldezo.ui.ImportUsersActivityViewModel;
import com.seldezo.ui.ImportUsersActivityViewModel_HiltModules;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.LocationActivity_MembersInjector;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.MainActivityViewModel_HiltModules;
import com.seldezo.ui.MainActivity_MembersInjector;
import com.seldezo.ui.MediaButtonHandler;
import com.seldezo.ui.MeshUserProfileActivity;
import com.seldezo.ui.MeshUserProfileActivity_MembersInjector;
import com.seldezo.ui.NavigationStateStore;
import com.seldezo.ui.NotificationToast;
import com.seldezo.ui.NotificationsActivity;
import com.seldezo.ui.NotificationsActivity_MembersInjector;
import com.seldezo.ui.PerformMeshSigninActivity;
import com.seldezo.ui.PerformMeshSigninActivity_MembersInjector;
import com.seldezo.ui.PickMapActivity;
import com.seldezo.ui.PickMapActivity_MembersInjector;
import com.seldezo.ui.PinnedMessagesViewModel;
import com.seldezo.ui.PinnedMessagesViewModel_HiltModules;
import com.seldezo.ui.PrivateInfoActivity;
import com.seldezo.ui.PrivateInfoActivity_MembersInjector;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProfileActivity_MembersInjector;
import com.seldezo.ui.ProfileImageLoader;
import com.seldezo.ui.ProxyActivity;
import com.seldezo.ui.ProxyActivity_MembersInjector;
import com.seldezo.ui.PttButtonConfigureActivity;
import com.seldezo.ui.PttButtonConfigureActivity_MembersInjector;
import com.seldezo.ui.PttButtonReceiver;
import com.seldezo.ui.PttButtonReceiver_MembersInjector;
import com.seldezo.ui.PttButtonViewModel;
import com.seldezo.ui.PttButtonViewModel_HiltModules;
import com.seldezo.ui.PttButtonsActivity;
import com.seldezo.ui.PttButtonsActivity_MembersInjector;
import com.seldezo.ui.QRCodeCaptureActivity;
import com.seldezo.ui.QRCodeCaptureActivity_MembersInjector;
import com.seldezo.ui.RecentsTimer;
import com.seldezo.ui.ReportActivity;
import com.seldezo.ui.ReportProblemActivity;
import com.seldezo.ui.ReportProblemActivity_MembersInjector;
import com.seldezo.ui.ReportProblemViewModel;
import com.seldezo.ui.ReportProblemViewModel_HiltModules;
import com.seldezo.ui.SeldezoActivity;
import com.seldezo.ui.SeldezoActivityBase;
import com.seldezo.ui.SeldezoActivityBase_MembersInjector;
import com.seldezo.ui.SeldezoActivity_MembersInjector;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.SendAlertActivity;
import com.seldezo.ui.SendAlertActivity_MembersInjector;
import com.seldezo.ui.SendLocationActivity;
import com.seldezo.ui.SendLocationActivity_MembersInjector;
import com.seldezo.ui.SignInActivityViewModel;
import com.seldezo.ui.SignInActivityViewModel_HiltModules;
import com.seldezo.ui.SignUpActivityViewModel;
import com.seldezo.ui.SignUpActivityViewModel_HiltModules;
import com.seldezo.ui.SigninActivity;
import com.seldezo.ui.SigninActivity_MembersInjector;
import com.seldezo.ui.SignupActivity;
import com.seldezo.ui.SignupActivity_MembersInjector;
import com.seldezo.ui.SignupFragment;
import com.seldezo.ui.SignupFragment_MembersInjector;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.SystemVibrator;
import com.seldezo.ui.UserBlockedUsersActivity;
import com.seldezo.ui.UserVolumeFormatter;
import com.seldezo.ui.VoiceCommandsViewModel;
import com.seldezo.ui.VoiceCommandsViewModel_HiltModules;
import com.seldezo.ui.WelcomeActivity;
import com.seldezo.ui.WelcomeActivity_MembersInjector;
import com.seldezo.ui.WidgetManager;
import com.seldezo.ui.WidgetProvider;
import com.seldezo.ui.WidgetProvider_MembersInjector;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.accessibility.AndroidAccessibilityManager;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel_HiltModules;
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity_MembersInjector;
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity;
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity_MembersInjector;
import com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository;
import com.seldezo.ui.blueparrott.BlueParrottSdkManager;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity;
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity_MembersInjector;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel;
import com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel_HiltModules;
import com.seldezo.ui.camera.CameraCaptureActivity;
import com.seldezo.ui.camera.CameraCaptureActivity_MembersInjector;
import com.seldezo.ui.camera.CameraPreviewActivity;
import com.seldezo.ui.camera.CameraPreviewActivity_MembersInjector;
import com.seldezo.ui.camera.CameraPreviewViewModel;
import com.seldezo.ui.camera.CameraPreviewViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel;
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.CreateChannelActivity;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel;
import com.seldezo.ui.channelmanagement.CreateChannelViewModel_HiltModules;
import com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase;
import com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact;
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingInProgressUseCase;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity;
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity_MembersInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity_MembersInjector;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel;
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellViewModel_HiltModules;
import com.seldezo.ui.emergencyUpsell.domain.SetDontShowAgainUseCase;
import com.seldezo.ui.emptystate.EmptyStateFactory;
import com.seldezo.ui.emptystate.EmptyStateViewModel;
import com.seldezo.ui.emptystate.EmptyStateViewModel_HiltModules;
import com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.ui.history.HistoryActivity;
import com.seldezo.ui.history.HistoryActivity_MembersInjector;
import com.seldezo.ui.history.WaveformLoader;
import com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel;
import com.seldezo.ui.history.viewmodel.HistoryScreenViewModel_HiltModules;
import com.seldezo.ui.iap.SubscriptionManagementTracker;
import com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics;
import com.seldezo.ui.iap.view.IapManageActivity;
import com.seldezo.ui.iap.view.IapManageActivity_MembersInjector;
import com.seldezo.ui.iap.view.IapManageCancelFragment;
import com.seldezo.ui.iap.view.IapManageCancelFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageChangeFragment;
import com.seldezo.ui.iap.view.IapManageChangeFragment_MembersInjector;
import com.seldezo.ui.iap.view.IapManageChangeViewModel;
import com.seldezo.ui.iap.view.IapManageChangeViewModel_HiltModules;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel;
import com.seldezo.ui.iap.viewmodel.IapManageViewModel_HiltModules;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel;
import com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivity;
import com.seldezo.ui.introflow.IntroActivityViewModel;
import com.seldezo.ui.introflow.IntroActivityViewModel_HiltModules;
import com.seldezo.ui.introflow.IntroActivity_MembersInjector;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel;
import com.seldezo.ui.introflow.PermissionsPrimingFragmentViewModel_HiltModules;
import com.seldezo.ui.introflow.PermissionsPrimingFragment_MembersInjector;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel;
import com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel_HiltModules;
import com.seldezo.ui.introflow.UserCategorizationFragment;
import com.seldezo.ui.introflow.UserCategorizationFragment_MembersInjector;
import com.seldezo.ui.introflow.UserCategorizationViewModel;
import com.seldezo.ui.introflow.UserCategorizationViewModel_HiltModules;
import com.seldezo.ui.introflow.domain.IntroFlowUseCase;
import com.seldezo.ui.introflow.domain.SetIntroDismissedAction;
import com.seldezo.ui.introflow.model.IntroFlowRepository;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel;
import com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel_HiltModules;
import com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel_HiltModules;
import com.seldezo.ui.mainmenu.MainMenuActivity;
import com.seldezo.ui.mainmenu.MainMenuActivity_MembersInjector;
import com.seldezo.ui.mainmenu.MainMenuViewModel;
import com.seldezo.ui.mainmenu.MainMenuViewModel_HiltModules;
import com.seldezo.ui.notifications.MessageNotifier;
import com.seldezo.ui.notifications.NotificationActionHandler;
import com.seldezo.ui.notifications.NotificationIconReceiver;
import com.seldezo.ui.notifications.NotificationIconReceiver_MembersInjector;
import com.seldezo.ui.notifications.NotificationIntents;
import com.seldezo.ui.notifications.PushNotificationHandler;
import com.seldezo.ui.overlay.OverlayManager2;
import com.seldezo.ui.overlay.OverlayService;
import com.seldezo.ui.overlay.OverlayService_MembersInjector;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel;
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel_HiltModules;
import com.seldezo.ui.quickjoin.LaunchQuickJoinUseCase;
import com.seldezo.ui.quickjoin.QuickJoinActivity;
import com.seldezo.ui.settings.PowerSettingsController;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel;
import com.seldezo.ui.settings.appearance.SettingsAppearanceViewModel_HiltModules;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel;
import com.seldezo.ui.settings.audio.SettingsAudioViewModel_HiltModules;
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel;
import com.seldezo.ui.settings.behavior.SettingsBehaviorViewModel_HiltModules;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl;
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailViewModel_HiltModules;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel_HiltModules;
import com.seldezo.ui.settings.root.SettingsRootActivity;
import com.seldezo.ui.settings.root.SettingsRootActivity_MembersInjector;
import com.seldezo.ui.settings.root.SettingsRootViewModel;
import com.seldezo.ui.settings.root.SettingsRootViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity;
import com.seldezo.ui.settings.support.AboutActivityViewModel;
import com.seldezo.ui.settings.support.AboutActivityViewModel_HiltModules;
import com.seldezo.ui.settings.support.AboutActivity_MembersInjector;
import com.seldezo.ui.shareddevices.ShiftManager;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity;
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity_MembersInjector;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel;
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel_HiltModules;
import com.seldezo.ui.signin.view.SignInFragmentBase_MembersInjector;
import com.seldezo.ui.signin.view.SignInFragmentSso;
import com.seldezo.ui.signin.view.SignInFragmentSso_MembersInjector;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso;
import com.seldezo.ui.signin.viewmodel.SignInViewModelSso_HiltModules;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel;
import com.seldezo.ui.workDomainFlow.InviteRequiredViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment;
import com.seldezo.ui.workDomainFlow.SignupSurveyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel;
import com.seldezo.ui.workDomainFlow.SignupSurveyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivityViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellFragment_MembersInjector;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel;
import com.seldezo.ui.workDomainFlow.WorkDomainUpsellViewModel_HiltModules;
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository;
import com.seldezo.ui.workDomainFlow.domain.EmailFormatValidator;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.AppRunner;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * This is the root component holder. Outside code creates it only through builder(), and the
 * nested classes form the scope tree that hangs off the singleton component.
 *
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
    /**
     * These provider fields are not final because they are filled in by the initialize methods
     * rather than in a field initializer.
     */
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
    /**
     * Shares the creation path of transcriptionsTrackerProvider (id 17) through a SingleCheck
     * wrapper, so it has no id of its own.
     */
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
     * This self-reference is passed to every SwitchingProvider so the provider can reach the other
     * providers of this same instance when it builds an object.
     */
    /**
     * Self-reference so this component can be passed explicitly, as SwitchingProvider expects,
     * alongside the other component instances.
     */
    /**
     * Self-reference so code inside this class and code handed this component can both use the
     * same viewModelCImpl name.
     */
    /**
     * Field initializers run before the constructor body, so this self-reference is already set
     * when the initializers run.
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
    private EmptyStateVisibilityPredicate emptyStateVisibilityPredicate() {
      return new EmptyStateVisibilityPredicate(singletonCImpl.accountsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());
    }

    private HistoryPager historyPager() {
      // The history list is wrapped in a Lazy, so building a pager does not create it. The loader
      // comes from a static factory and is obtained again on every call.
      return new HistoryPager(HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(),
          DoubleCheck.lazy(singletonCImpl.provideHistoryListProvider), singletonCImpl.contactSelectorProvider.get(),
          singletonCImpl.pttBusProvider.get());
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
          singletonCImpl.contactSelectorProvider.get());
    }


    private GetLiveMessageTimeTextUseCase getLiveMessageTimeTextUseCase() {
      return new GetLiveMessageTimeTextUseCase(singletonCImpl.messageManagerProvider.get());
    }

    private ContactSelectTask contactSelectTask() {
      return new ContactSelectTask(singletonCImpl.contactSelectorProvider.get());
    }

    private StartVoiceMessageUseCase startVoiceMessageUseCase() {
      // The message manager is passed as a provider and not as an instance, so it is resolved when
      // a voice message starts rather than when this use case is built.
      return new StartVoiceMessageUseCase(singletonCImpl.messageManagerProvider, singletonCImpl.aiErrorHandler(), singletonCImpl.contactSelectorProvider.get());
    }

    private MessageFlushTask messageFlushTask() {
      // As above, the message manager is handed over unresolved. Building this task therefore
      // never creates it.
      return new MessageFlushTask(singletonCImpl.messageManagerProvider);
    }

    private SendTextUseCase sendTextUseCase() {
      // The message environment is wrapped in a Lazy, so it is created on the first send and
      // reused afterwards.
      return new SendTextUseCase(DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.aiErrorHandler(),
          singletonCImpl.contactSelectorProvider.get());
    }

    private com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics workDomainAnalyticsTracker() {
      return new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(),
          singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());
    }






    private SetIntroDismissedAction setIntroDismissedAction() {
      return new SetIntroDismissedAction(singletonCImpl.introFlowRepositoryProvider.get());
    }






    private com.seldezo.ui.mainmenu.MainMenuItemsProvider mainMenuItemsProvider() {
      // This is one of two builders that read activityRetainedCImpl, because the navigator lives
      // at activity-retained scope. That is why this component keeps a reference to its retained
      // parent as well as to the singleton component.
      return new com.seldezo.ui.mainmenu.MainMenuItemsProvider(singletonCImpl.currentAccountProvider.get(),
          singletonCImpl.languageManagerProvider.get(), activityRetainedCImpl.settingsRootEnvironmentProvider.get(),
          singletonCImpl.provideConfigProvider.get(), singletonCImpl.signInManagerProvider.get(),
          singletonCImpl.busyStatusUseCaseProvider.get());
    }

    private com.seldezo.ui.settings.root.GetSettingsOptionsUseCase settingsRootItemsProvider() {
      return new com.seldezo.ui.settings.root.GetSettingsOptionsUseCase(singletonCImpl.languageManagerProvider.get(),
          activityRetainedCImpl.settingsRootEnvironmentProvider.get(), singletonCImpl.iapSettingsItem(), singletonCImpl.adminConsoleSettingsItem());
    }






    /*
     * Holds one Provider per ViewModel binding, plus two analytics bindings and a use case. The
     * fields stay null until initialize, initialize2 and initialize3 have all run. Any get on a
     * field before that throws a NullPointerException.
     */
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

    // Holds one Provider per ViewModel type this component can supply, and exposes them as a map
    // keyed by class. The component objects it is built with are kept as final fields.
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
       * All three component references are kept so any case can reach bindings at singleton,
       * activity-retained or view-model scope. The id is fixed for the provider's lifetime.
       */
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

      /*
       * Holds the ViewModel-scoped bindings. It keeps references to its singleton and
       * activity-retained parents, so every view model below can draw on both, as cases 27, 35, 39 and
       * 41 do.
       */
      /*
       * One provider class serves many bindings. The integer id picks which object get() builds.
       * Each id must stay paired with the binding it was created for, because the switch below is
       * the only place that id is read.
       */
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
          return (T) new AccountsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountListProvider(), singletonCImpl.accountPictureProvider(), singletonCImpl.currentAccountProvider.get(), new com.seldezo.accounts.AccountRemover(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.displayNamesProvider, singletonCImpl.shiftsProvider, singletonCImpl.uiManagerProvider.get(), singletonCImpl.uiRunnerProvider.get());

          case 2: // AddUsersExistingChannelViewModel
          return (T) new com.seldezo.ui.channelmanagement.AddUsersExistingChannelViewModel(singletonCImpl.languageManagerProvider.get(), new com.seldezo.ui.channelmanagement.domain.UsersNotInChannelUseCase(singletonCImpl.loggerProvider.get(), new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get())), new com.seldezo.ui.channelmanagement.domain.AddUsersToChannelUseCaseImpl(new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get())), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());

          case 3: // AdminConsoleBenefitsActivityViewModel
          // adminConsoleBannerUseCase() comes from this view-model component rather than the
          // singleton one; case 6 uses it the same way.
          return (T) new com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivityViewModel(singletonCImpl.languageManagerProvider.get(), new com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider(singletonCImpl.adminConsoleBannerRepositoryProvider.get()));

          case 4: // BluetoothDiscoveryViewModel
          return (T) new com.seldezo.ui.bluetoothpairing.viewmodels.BluetoothDiscoveryViewModel(new com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl(singletonCImpl.bluetoothRepositoryProvider.get(), new com.seldezo.core.bluetooth.CancelBluetoothDiscoveryImpl(singletonCImpl.bluetoothRepositoryProvider.get()), singletonCImpl.loggerProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher()), new com.seldezo.core.bluetooth.GetBluetoothEnabledImpl(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.RepairBluetoothDeviceUseCase(singletonCImpl.bluetoothRepositoryProvider.get(), new com.seldezo.core.bluetooth.UnpairBluetoothDevice(singletonCImpl.bluetoothRepositoryProvider.get(), singletonCImpl.loggerProvider.get())), new com.seldezo.core.bluetooth.UnpairBluetoothDevice(singletonCImpl.bluetoothRepositoryProvider.get(), singletonCImpl.loggerProvider.get()), new com.seldezo.core.bluetooth.CancelBluetoothDiscoveryImpl(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.BluetoothDeviceIconUseCase(), singletonCImpl.languageManagerProvider.get(), new com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter(singletonCImpl.provideAnalyticsProvider), new com.seldezo.core.bluetooth.BluetoothDiscoveryStateProvider(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.BluetoothConnectingMacFlow(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.ConnectedBluetoothDevicesUseCase(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.UnconnectedBluetoothDevicesUseCase(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.BluetoothLeConnector(singletonCImpl.bluetoothRepositoryProvider.get(), singletonCImpl.loggerProvider.get()));

          case 5: // CameraPreviewViewModel
          // Takes no dependencies, so adding one here also means changing the constructor.
          return (T) new CameraPreviewViewModel();

          case 6: // ConsoleDesktopAsoViewModel
          return (T) new com.seldezo.ui.introflow.ConsoleDesktopAsoViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), new com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider(singletonCImpl.adminConsoleBannerRepositoryProvider.get()), singletonCImpl.provideAnalyticsProvider.get());

          case 7: // ContactsDlgChannelsViewModel
          // The computation dispatcher comes from a static factory call, not a provider field, so
          // it is obtained directly on each construction.
          return (T) new com.seldezo.ui.ContactsDlgChannelsViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.badgeNotificationManagerProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.contactManagerProvider.get(), new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get()), new com.seldezo.ui.channelmanagement.domain.CreateChannelPromptConditionImpl(new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get()), singletonCImpl.accountsProvider.get()), new com.seldezo.ui.channelmanagement.domain.SetCreateChannelFlagUseCase(singletonCImpl.accountsProvider.get()), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get());

          case 8: // ContactsDlgRecentsViewModel
          // Mixes three ways of passing a dependency. get() resolves it now. DoubleCheck.lazy
          // resolves it on first use and then returns that same instance. A raw provider lets the
          // receiver resolve it each time. The contact manager and the quick-join use case are
          // lazy, so neither is created until the view model first asks for it.
          return (T) new com.seldezo.ui.ContactsDlgRecentsViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.recentsProvider.get(), new com.seldezo.ui.RecentsTimer(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.PluginRegistryProvider.get(), singletonCImpl.badgeNotificationManagerProvider.get(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.defaultContactTrackerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.historyListItemTranscriptionStateUseCaseProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.emptystate.EmptyStateVisibilityPredicate(singletonCImpl.accountsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get()), new com.seldezo.ui.emptystate.EmptyStateFactory(singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.provideConfigProvider.get()), DoubleCheck.lazy(viewModelCImpl.launchQuickJoinUseCaseProvider));

          case 9: // LaunchQuickJoinUseCase
          // Built through id 9 when the Lazy in cases 8 and 10 is first read. The plugin registry
          // is lazy here too, so creating this use case does not force the registry into
          // existence.
          return (T) new LaunchQuickJoinUseCase(singletonCImpl.accountsProvider.get(), singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));

          case 10: // ContactsDlgUsersViewModel
          // Address book, placeholder-account and IAP configs come from static factory calls. The
          // message environment is lazy, so it is only resolved once used.
          return (T) new ContactsDlgUsersViewModel(singletonCImpl.accountsProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.pendingNotificationManagerProvider.get(), SingletonDependencies_Companion_ProvideAddressbookConfigFactory.provideAddressbookConfig(), singletonCImpl.favoritesProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.defaultContactTrackerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), SingletonDependencies_Companion_ProvidePlaceholderAccountsConfigFactory.providePlaceholderAccountsConfig(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), viewModelCImpl.emptyStateVisibilityPredicate(), DoubleCheck.lazy(viewModelCImpl.launchQuickJoinUseCaseProvider));

          case 11: // CreateChannelViewModel
          return (T) new com.seldezo.ui.channelmanagement.CreateChannelViewModel(singletonCImpl.languageManagerProvider.get(), new com.seldezo.ui.channelmanagement.domain.ChannelInfoUseCaseImpl(new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get())), new com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCaseImpl(new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get())), new com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase(new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get()), singletonCImpl.accountsProvider.get()), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.accountsProvider.get());

          case 12: // EmergencyUpsellViewModel
          return (T) new EmergencyUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.iapClientProvider.get(), new SetDontShowAgainUseCase(), singletonCImpl.currentAccountProvider.get());

          case 13: // EmptyStateViewModel
          // Shares emptyStateFactory() with case 8 and inviteCoworkersCoordinator() with case 24.
          // Both come from this view-model component.
          return (T) new com.seldezo.ui.emptystate.EmptyStateViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.quickJoinAnalyticsProvider.get(), new com.seldezo.ui.emptystate.EmptyStateFactory(singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), singletonCImpl.provideConfigProvider.get()), singletonCImpl.pttBusProvider.get(), new com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator(new com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase(new com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepositoryImpl(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get()), singletonCImpl.languageManagerProvider.get()), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.accountsProvider.get()));

          case 14: // HistoryMessageIndicatorsViewModel
          return (T) new HistoryMessageIndicatorsViewModel(singletonCImpl.contactManagerProvider.get());

          case 15: // HistoryScreenViewModel
          // Every history feed and source is built through this view-model component; only the
          // history service, language manager and history context come from singleton scope.
          return (T) new com.seldezo.ui.history.viewmodel.HistoryScreenViewModel(new com.seldezo.history.HistoryPager(HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(), DoubleCheck.lazy(singletonCImpl.provideHistoryListProvider), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.pttBusProvider.get()), new com.seldezo.history.AiHistoryFlowProvider(singletonCImpl.pttBusProvider.get(), singletonCImpl.contactSelectorProvider.get(), new com.seldezo.ai.ErrorTextProvider(singletonCImpl.aiErrorRepositoryProvider.get())), new com.seldezo.ui.history.WaveformLoader(CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.codecFactoryProvider)), new com.seldezo.history.MarkHistoryReadUseCase(singletonCImpl.contactListProvider.get(), singletonCImpl.currentAccountProvider.get()), new com.seldezo.history.VoiceStateFlow(singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get()), new com.seldezo.history.ToolbarStateUseCase(singletonCImpl.pttBusProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.dispatchNotificationDependencyProvider.get(), singletonCImpl.languageManagerProvider.get()), new com.seldezo.ai.ErrorTextProvider(singletonCImpl.aiErrorRepositoryProvider.get()), new com.seldezo.history.GetLiveMessageTimeTextUseCase(singletonCImpl.messageManagerProvider.get()), new com.seldezo.history.ContactSelectTask(singletonCImpl.contactSelectorProvider.get()), new com.seldezo.history.StartVoiceMessageUseCase(singletonCImpl.messageManagerProvider, new com.seldezo.ai.AiErrorHandler(singletonCImpl.aiErrorRepositoryProvider.get(), SingletonDependencies_Companion_ProvideJsonLibraryFactory.provideJsonLibrary()), singletonCImpl.contactSelectorProvider.get()), new com.seldezo.history.MessageFlushTask(singletonCImpl.messageManagerProvider), new com.seldezo.history.SendTextUseCase(DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), new com.seldezo.ai.AiErrorHandler(singletonCImpl.aiErrorRepositoryProvider.get(), SingletonDependencies_Companion_ProvideJsonLibraryFactory.provideJsonLibrary()), singletonCImpl.contactSelectorProvider.get()), singletonCImpl.historyListItemTranscriptionStateUseCaseProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.historyManagerProvider.get());

          case 16: // HistoryViewModelDispatch
          // Audio manager, message manager, analytics and history list are passed as providers, so
          // the view model resolves them itself. The raw cast hands historyPlayerProvider over as
          // a javax.inject.Provider. This case and case 18 differ in the list cell resolver
          // provider and in the SelectedHistoryViewModel built here in place of the history
          // loader. Keep the rest in step when editing either.
          return (T) new com.seldezo.ui.HistoryViewModelDispatch(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider, new com.seldezo.client.core.dispatch.SelectedHistoryViewModel(), singletonCImpl.dispatchNotificationDependencyProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), (javax.inject.Provider) singletonCImpl.historyManagerProvider, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.historyListItemTranscriptionStateUseCaseProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.toggleTranslationsUseCaseProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.contactMenuProvider), new com.seldezo.contacts.ChannelSpeakPermissionUseCase(singletonCImpl.emergencyProvider.get()), new com.seldezo.ui.ImageSendValidator(new com.seldezo.contacts.ChannelSpeakPermissionUseCase(singletonCImpl.emergencyProvider.get()), singletonCImpl.signInManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact(), singletonCImpl.currentAccountProvider.get()), singletonCImpl.recentsDependencyProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 17: // TranscriptionsTracker
          // Receives the analytics provider itself rather than an instance, so analytics is
          // resolved when a tracking call is made.
          return (T) new TranscriptionsTracker(singletonCImpl.provideAnalyticsProvider);

          case 18: // HistoryViewModelMain
          // Mirrors case 16 but takes provideListCellResolverProvider2 and a history loader from a
          // static factory in place of the dispatch-specific arguments.
          return (T) new com.seldezo.ui.HistoryViewModelMain(singletonCImpl.accountsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.recentsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.appClosedAnalyticsProvider.get(), DoubleCheck.lazy(viewModelCImpl.transcriptionsAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.displayNamesProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.accessibilityManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.provideHistoryListProvider, activityRetainedCImpl.provideListCellResolverProvider2, HistoryViewModelMainDependencies_Companion_ProvideHistoryLoaderFactory.provideHistoryLoader(), (javax.inject.Provider) singletonCImpl.historyManagerProvider, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.historyListItemTranscriptionStateUseCaseProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.toggleTranslationsUseCaseProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.contactMenuProvider), new com.seldezo.contacts.ChannelSpeakPermissionUseCase(singletonCImpl.emergencyProvider.get()), new com.seldezo.ui.ImageSendValidator(new com.seldezo.contacts.ChannelSpeakPermissionUseCase(singletonCImpl.emergencyProvider.get()), singletonCImpl.signInManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact(), singletonCImpl.currentAccountProvider.get()), singletonCImpl.recentsDependencyProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 19: // IapManageChangeViewModel
          // SubscriptionChangeCalculator is created directly, one per view model. The remaining
          // use cases come from this view-model component.
          return (T) new com.seldezo.ui.iap.view.IapManageChangeViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get()), singletonCImpl.timeProvider.get(), singletonCImpl.loggerProvider.get(), new com.seldezo.iap.domain.SubscriptionChangeCalculator(), new com.seldezo.ui.contacts.domain.UserCountFlowProvider(new com.seldezo.ui.contacts.data.NetworkUserCountRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain())), singletonCImpl.subscriptionManagementAnalyticsProvider.get(), new com.seldezo.ui.workDomainFlow.domain.ContactTierProvider(SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory.provideSubscriptionTiersConfig()), new com.seldezo.ui.iap.domain.ObserveIapStatus(new com.seldezo.ui.iap.data.SupportRepositoryImpl(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get()), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.timeProvider.get(), new com.seldezo.ui.iap.domain.ThrottleChecker(singletonCImpl.timeProvider.get())), new com.seldezo.ui.iap.domain.IapStateResolver(new com.seldezo.ui.iap.domain.ThrottleChecker(singletonCImpl.timeProvider.get()), singletonCImpl.currentAccountProvider.get()));

          case 20: // IapManageViewModel
          return (T) new IapManageViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.subscriptionManagementAnalyticsProvider.get());

          case 21: // ImportUsersActivityViewModel
          // Address book, power manager, language manager and UI manager are all lazy. Building
          // this view model resolves only core services and the contact picker.
          return (T) new com.seldezo.ui.ImportUsersActivityViewModel(DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), singletonCImpl.currentAccountProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.contactPickerProvider.get());

          case 22: // IntroActivityViewModel
          return (T) new com.seldezo.ui.introflow.IntroActivityViewModel(singletonCImpl.introFlowUseCaseProvider.get(), new com.seldezo.ui.introflow.domain.SetIntroDismissedAction(singletonCImpl.introFlowRepositoryProvider.get()), new com.seldezo.ui.introflow.domain.SetIntroSeenAction(singletonCImpl.introFlowRepositoryProvider.get()));

          case 23: // InviteRequiredViewModel
          return (T) new InviteRequiredViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 24: // LinkInviteCoworkersViewModel
          return (T) new com.seldezo.ui.linkinvitecoworkers.LinkInviteCoworkersViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideFireBaseConfigProvider.get(), new com.seldezo.ui.linkinvitecoworkers.domain.InviteCoworkersCoordinator(new com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase(new com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepositoryImpl(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get()), singletonCImpl.languageManagerProvider.get()), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.accountsProvider.get()), singletonCImpl.quickJoinAnalyticsProvider.get());

          case 25: // LocationTrackingViewModel
          return (T) new com.seldezo.ui.locationtracking.LocationTrackingViewModel(new com.seldezo.ui.locationtracking.LocationTrackingEnvironmentImpl(DoubleCheck.lazy(singletonCImpl.accountsProvider)));

          case 26: // MainActivityViewModel
          // Depends only on a factory from this component, so it does not create an
          // IapManageViewModel itself.
          return (T) new com.seldezo.ui.MainActivityViewModel(new com.seldezo.ui.iap.viewmodel.UpgradeTabViewModel(singletonCImpl.iapClientProvider.get(), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get(), new com.seldezo.util.DayBoundaryTimer(singletonCImpl.timeProvider.get(), singletonCImpl.powerManagerProvider.get()), singletonCImpl.customizationsProvider.get(), singletonCImpl.provideAnalyticsProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get()), new com.seldezo.ui.contacts.domain.UserCountFlowProvider(new com.seldezo.ui.contacts.data.NetworkUserCountRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain())), new com.seldezo.ui.iap.domain.IapEligibility(SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.currentAccountProvider.get()), new com.seldezo.ui.workDomainFlow.domain.ContactTierProvider(SingletonDependencies_Companion_ProvideSubscriptionTiersConfigFactory.provideSubscriptionTiersConfig()), new com.seldezo.ui.iap.domain.ObserveIapStatus(new com.seldezo.ui.iap.data.SupportRepositoryImpl(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get()), SingletonDependencies_Companion_ProvideIapConfigFactory.provideIapConfig(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.timeProvider.get(), new com.seldezo.ui.iap.domain.ThrottleChecker(singletonCImpl.timeProvider.get())), new com.seldezo.ui.iap.domain.IapStateResolver(new com.seldezo.ui.iap.domain.ThrottleChecker(singletonCImpl.timeProvider.get()), singletonCImpl.currentAccountProvider.get()), new com.seldezo.ui.contacts.domain.ConsoleSignInTabVisibility(SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory.provideManageConsoleSigInTabConfig(), singletonCImpl.accountsProvider.get()), new com.seldezo.ui.iap.domain.TrialStateResolver(singletonCImpl.timeProvider.get())));

          case 27: // MainMenuViewModel
          // screenNavigatorProvider belongs to the activity-retained parent, so this view model
          // shares that navigator with other consumers in the same retained scope.
          return (T) new MainMenuViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.accountPictureProvider(), singletonCImpl.currentAccountProvider.get(), activityRetainedCImpl.settingsRootEnvironmentProvider.get(), singletonCImpl.provideConfigProvider.get(), viewModelCImpl.mainMenuItemsProvider(), singletonCImpl.pttBusProvider.get());

          case 28: // PermissionsPrimingFragmentViewModel
          return (T) new PermissionsPrimingFragmentViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 29: // PinnedMessagesViewModel
          return (T) new PinnedMessagesViewModel(singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.provideHistoryListProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.pinnedMessagesAnalyticsProvider.get(), singletonCImpl.pinMessageProcessorProvider.get());

          case 30: // ProfileUpdateViewModel
          return (T) new com.seldezo.ui.profileupdate.ProfileUpdateViewModel(singletonCImpl.plugInEnvironmentProvider.get(), singletonCImpl.accountsRepositoryProvider.get(), new com.seldezo.ui.profile.NetworkProfileUpdaterImpl(singletonCImpl.accountsProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(), new com.seldezo.client.core.status.ClientStatusResetListener(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.contactListProvider.get(), new com.seldezo.ui.profile.ProfileUpdateFactoryImpl(singletonCImpl.networkEnvironmentProvider.get()), singletonCImpl.commandRunnerProvider.get(), singletonCImpl.provideAnalyticsProvider));

          case 31: // PttButtonViewModel
          return (T) new com.seldezo.ui.PttButtonViewModel(singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), singletonCImpl.userVolumeFormatterProvider.get());

          case 32: // ReportProblemViewModel
          return (T) new ReportProblemViewModel(singletonCImpl.diagnosticsProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 33: // SettingsAppearanceViewModel
          return (T) new SettingsAppearanceViewModel(singletonCImpl.appearanceSettings());

          case 34: // SettingsAudioViewModel
          return (T) new SettingsAudioViewModel(singletonCImpl.audioSettings(), singletonCImpl.provideFireBaseConfigProvider.get());

          case 35: // SettingsBehaviorViewModel
          // Settings come from the activity-retained parent, not from singleton scope.
          return (T) new SettingsBehaviorViewModel(activityRetainedCImpl.behaviorSettings());

          case 36: // SettingsHistoryViewModel
          return (T) new SettingsHistoryViewModel(singletonCImpl.historySettings());

          case 37: // SettingsNotificationsDetailViewModel
          return (T) new SettingsNotificationsDetailViewModel(singletonCImpl.settingsViewModelImpl());

          case 38: // SettingsNotificationsViewModel
          // Uses the same settingsViewModelImpl() call as case 37, plus the plugin registry,
          // resolved eagerly here.
          return (T) new SettingsNotificationsViewModel(singletonCImpl.settingsViewModelImpl(), singletonCImpl.PluginRegistryProvider.get());

          case 39: // SettingsRootViewModel
          return (T) new SettingsRootViewModel(activityRetainedCImpl.settingsRootEnvironmentProvider.get(), singletonCImpl.iapSettingsItem(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), viewModelCImpl.settingsRootItemsProvider());

          case 40: // SignInActivityViewModel
          // Same dependencies as case 42 but in a different order; each follows its own
          // constructor.
          return (T) new SignInActivityViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get());

          case 41: // SignInViewModelSso
          // Like case 1, gets its own AccountRemover. The sign-in navigator comes from the
          // activity-retained parent.
          return (T) new com.seldezo.ui.signin.viewmodel.SignInViewModelSso(singletonCImpl.ssoCustomTabsControllerProvider.get(), new com.seldezo.sso.SsoTokenHandler(singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get()), singletonCImpl.accountsProvider.get(), new com.seldezo.accounts.AccountRemover(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.loggerProvider.get(), activityRetainedCImpl.signInNavigatorProvider.get(), singletonCImpl.languageManagerProvider.get());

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
          return (T) new com.seldezo.ui.workDomainFlow.WorkDomainEmailViewModel(new com.seldezo.ui.workDomainFlow.domain.EmailFormatValidator(), new com.seldezo.ui.workDomainFlow.domain.WorkDomainExistsCheck(singletonCImpl.workDomainFlowRepositoryProvider.get()), new com.seldezo.ui.workDomainFlow.domain.WorkEmailTrialCheck(singletonCImpl.workDomainFlowRepositoryProvider.get()), singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());

          case 49: // WorkDomainFlowActivityViewModel
          return (T) new WorkDomainFlowActivityViewModel(singletonCImpl.pttBusProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig(), viewModelCImpl.workDomainAnalyticsTracker(), singletonCImpl.timeProvider.get());

          case 50: // WorkDomainSignupCompanyViewModel
          return (T) new com.seldezo.ui.workDomainFlow.WorkDomainSignupCompanyViewModel(singletonCImpl.languageManagerProvider.get(), new com.seldezo.ui.workDomainFlow.domain.CompanyDomainNormalizer(singletonCImpl.workDomainFlowRepositoryProvider.get()), singletonCImpl.timeProvider.get());

          case 51: // WorkDomainSignupNetworkViewModel
          return (T) new com.seldezo.ui.workDomainFlow.WorkDomainSignupNetworkViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), new com.seldezo.ui.workDomainFlow.domain.WorkTrialResultFlow(singletonCImpl.workDomainFlowRepositoryProvider.get()), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get());

          case 52: // WorkDomainUpsellViewModel
          return (T) new WorkDomainUpsellViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.timeProvider.get());

          case 53: // SeldezoWorkAdminWelcomeViewModel
          return (T) new com.seldezo.ui.introflow.SeldezoWorkAdminWelcomeViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.introflow.domain.AnalyticsIdProvider(singletonCImpl.accountsProvider.get()));

          // Any id outside 0 to 53 means a provider was created with a number no case handles. The
          // error carries that id.
          default: throw new AssertionError(id);
        }
      }

    }
  }

  /**
   * Keeps one Provider field per shared binding. The private helper methods below build a new
   * object on every call, so two callers never share what a helper returns.
   */
  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /*
     * Holder for the application-wide dependency graph. All wiring lives in the nested SingletonCImpl.
     */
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

    /**
     * Resolved eagerly by most constructors. SupernodeManager is the exception and takes it
     * lazily.
     */
    private Provider<Logger> loggerProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<SelectedContactNavigator> selectedContactNavigatorProvider;

    /**
     * ProfileImageHelper is bound to ProfileImageLoader, unscoped.
     */
    private Provider<ProfileImageLoader> dispatchNotificationDependencyProvider;

    private Provider<com.seldezo.pin.PinMessageProcessor> pinMessageProcessorProvider;

    private Provider<com.seldezo.contactpicker.ContactPicker> contactPickerProvider;

    private Provider<WorkDomainRepository> workDomainFlowRepositoryProvider;

    private Provider<HistoryRetentionController> historyRetentionIntegrationProvider;

    private Provider<com.seldezo.accounts.SeldezoWorkFlowController> customTabsSeldezoWorkControllerImplProvider;

    /**
     * ToggleTranslationsUseCase is bound to TranslationToggler, unscoped.
     */
    private Provider<com.seldezo.core.TranslationToggler> toggleTranslationsUseCaseProvider;

    /**
     * SendActiveAccountStatusUpdateUseCase is bound to ActiveAccountStatusSender, unscoped.
     */
    private final Provider<com.seldezo.accounts.ActiveAccountStatusSender> sendActiveAccountStatusUpdateProvider = com.seldezo.accounts.ActiveAccountStatusSender_Factory.create();

    /**
     * ChannelHistoryDownloadUseCase is bound to OfflineHistoryDownloader, unscoped.
     */
    private Provider<com.seldezo.history.OfflineHistoryDownloader> recentsDependencyProvider;

    private Provider<com.seldezo.analytics.PinnedMessagesAnalytics> pinnedMessagesAnalyticsProvider;

    /**
     * ContactSelector is bound to the unscoped SelectedContactNavigator binding, so this provider
     * shares its creation path.
     */
    private Provider<com.seldezo.contacts.ContactSelector> contactSelectorProvider;

    /**
     * FavoritesImpl, EmergencyImpl, HistoryManager and BluetoothDeviceMonitor resolve this
     * eagerly, so the whole network environment exists before they do.
     * NetworkCoreEnvironmentImpl resolves dispatchProvider eagerly. For that reason
     * DispatchImpl must keep this as an unresolved provider, and DispatchApiConnectionImpl
     * must keep it lazy.
     */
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

    private Provider<com.seldezo.pttbuttons.PttButtonsImpl> pttButtonManager2Provider;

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
    private Provider<com.seldezo.client.core.CoreClient> coreClientProvider;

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
     * Passed to every SwitchingProvider so it reads the provider fields when get() is called, not
     * when it is built. Any get() before initialize and initialize2 finish can therefore see null
     * fields.
     */
    /**
     * Each SwitchingProvider gets this component so it can reach the other provider fields when
     * get() is first called, not when it is constructed. That is why a provider may be built
     * before the providers it depends on have been assigned.
     */
    /**
     * Passed to every provider and child builder so that each resolves its own dependencies back
     * through this same component.
     */
    /**
     * Lets the generated code always write singletonCImpl.x, both here and inside nested providers
     * that hold the same reference.
     */
    /**
     * Same object as this, held under a fixed name so the component can refer to itself
     * explicitly.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Only source of the application Context used by the account sign-in and Intent factory
     * methods below.
     */
    private final ApplicationContextModule applicationContextModule;
    /*
     * Singleton-scope object graph for the application; every binding below is reached through
     * SingletonCImpl.
     */
    /*
     * Holds one provider field per binding. A field wrapped with DoubleCheck.provider returns one
     * shared instance. A bare SwitchingProvider field is not cached here, so each get() goes back to
     * its binding.
     */
    private Provider<NetworkRouter> loginServerConnectorImplProvider;
    private Provider<com.seldezo.ui.config.FixedOrientationConfig> fixedOrientationConfigEntryProvider;
    private Provider<com.seldezo.ui.pttbus.PttBusImpl> pttBusImplProvider;
    private Provider<com.seldezo.crypto.CryptoImpl> cryptoImplProvider;
    private Provider<AccountSettingsProvider> accountSettingsProvider;
    private Provider<com.seldezo.ui.config.FontBoostConfig> fontBoostConfigEntryProvider;
    private Provider<com.seldezo.ui.config.ThemeConfig> lightThemeConfigEntryProvider;
    private Provider<ContactManager> contactManagerProvider;
    private Provider<PacketParser> networkConnectorProvider;
    private Provider<com.seldezo.contacts.profiles.DiskProfileCache> persistingProfileCacheImplProvider;
    private Provider<QualityOfServiceMonitor> qualityOfServiceImplProvider;
    private Provider<LoggerImpl> loggerImplProvider;
    private Provider<FavoritesImpl> favoritesImplProvider;
    private Provider<com.seldezo.ui.favorites.FavoritesStore> favoritesProvider;
    private Provider<AndroidPathsProvider> pathsProviderImplProvider;
    private Provider<ConfigStore> configImplProvider;
    private Provider<com.seldezo.accounts.ActiveAccountProvider> currentAccountProvider;
    private Provider<PrefsFileStorage> persistingStorageImplProvider;
    private Provider<ProfileManagerImpl> profileManagerImplProvider;
    private Provider<LoginServerConnector> loginServerConnectorProvider;
    private Provider<SystemTimeSource> systemTimeProvider;
    private Provider<MessageManager> messageManagerProvider;
    private Provider<PathsProvider> pathsProvider;
    private Provider<PersistingProfileCache> permanentProfileCacheProvider;
    private Provider<PersistingStorage> persistingStorageProvider;
    private Provider<PowerManager> powerManagerProvider;
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;
    private Provider<ConfigEntryDecentralized<com.seldezo.util.Theme>> provideConfigEntryLightThemeProvider;
    private Provider<FirebaseConfig> provideFireBaseConfigProvider;
    private Provider<com.seldezo.ui.introflow.UserCategorizationSurvey> userCategorizationManagerImplProvider;
    private Provider<AppRunner> uiThreadRunnerProvider;
    /*
     * Holds the application-wide singleton component. All of its bindings are wired together in the
     * initialize methods below.
     */
    /*
     * Every provider field here is assigned exactly once, inside the initialize methods. Those
     * methods must run in ascending order, because later ones call setDelegate on placeholders
     * created by earlier ones and read providers that earlier ones assigned.
     */
    private Provider<LocationManagerImpl> locationManagerImplProvider;

    private Provider<CodecFactoryImpl> codecFactoryImplProvider;

    private Provider<ForegroundActivityTrackerImpl> foregroundActivityTrackerImplProvider;

    private Provider<ChannelAutoDisconnectManager> channelAutoDisconnectManagerProvider;

    private Provider<PhoneCallStateMonitorImpl> phoneCallStateMonitorImplProvider;

    private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private Provider<SystemVibrator> systemVibratorProvider;

    private Provider<MessageManagerImpl> messageManagerImplProvider;
        private Provider<com.seldezo.tts.AndroidTts> androidTtsProvider;

    private Provider<Alerter> provideAlerterProvider;

    private Provider<CommandLoop> commandLoopProvider;

    private Provider<EmergencyManager> emergencyManagerProvider;

    private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

    private Provider<BusyStatusUseCase> busyStatusUseCaseProvider;

    /**
     * MessageManagerImpl and VoiceCommandHandler receive this provider unresolved.
     * VoxController resolves messageManagerProvider eagerly, so the pair has to stay
     * one-sided.
     */
    private Provider<VoxController> voxControllerProvider;
        private Provider<com.seldezo.audio.WaveAlertPlayer> waveAlertPlayerProvider;

    private Provider<SendLocationController> sendLocationControllerProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<AndroidPermissions> androidPermissionsProvider;

    private Provider<SignInWorkflowFactoryImpl> signInWorkflowFactoryImplProvider;

    /**
     * Yields a factory, not the analytics object. DispatchCallAnalytics instances are created
     * per channel name through create().
     */
    private Provider<DispatchCallAnalytics.Factory2> dispatchCallAnalyticsFactoryProvider;

    private Provider<AdhocManager> adhocManagerProvider;

    private Provider<ShiftManager> shiftManagerProvider;

    private Provider<SignInManagerImpl> signInManagerImplProvider;
        private Provider<com.seldezo.ui.introflow.model.IntroFlowRepository> introFlowRepositoryProvider;

    private Provider<IsChatbotOnboardingInProgressUseCase> isChatbotOnboardingInProgressUseCaseProvider;

    private Provider<SessionEnvironmentImpl> sessionEnvironmentImplProvider;

    private Provider<PlugInRegistry> plugInRegistryProvider;

    /**
     * PluginRegistryImpl takes plugInEnvironmentProvider lazily, and PlugInEnvironmentImpl
     * takes this field lazily in turn. Either side can therefore be built first. Making both
     * eager would recurse.
     */
    private Provider<PluginRegistry> PluginRegistryProvider;

    private Provider<PlugInNotificationManagerImpl> plugInNotificationManagerImplProvider;

    private Provider<VoiceCommandHandler> voiceCommandHandlerProvider;

    private Provider<BlueParrottSdkManager> blueParrottSdkManagerProvider;

    private Provider<WhisperTranscriber> whisperTranscriberProvider;
        /**
         * ContactManagerImpl and NetworkCoreEnvironmentImpl take this lazily.
         * PendingNotificationManager itself needs only pttBus, and that only lazily.
         */
        private Provider<com.seldezo.client.core.notifications.PendingNotificationManager> pendingNotificationManagerProvider;

    private Provider<BluetoothLeClient> bluetoothLeClientProvider;

    private Provider<ContactDisplayNames> contactDisplayNamesProvider;

    private Provider<Adhocs> adhocsProvider;

    private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

    private Provider<CallAlertFilter> callAlertFilterProvider;

    private Provider<PrimaryNetworkCore> primaryNetworkCoreImplProvider;

    private Provider<SecondaryNetworkCore> secondaryNetworkCoreImplProvider;

    private Provider<Dispatch> dispatchProvider;

    private Provider<PlugInEnvironmentImpl> plugInEnvironmentImplProvider;
    /*
     * Wires the application-wide dependency graph. Every binding held here lives as long as the
     * application and is shared by all child components built from it.
     */
    /*
     * Holds one provider field per binding. A field's type can be an interface while the provider
     * behind it builds the implementation.
     */
    private Provider<AppLifecycleManager> appLifecycleManagerProvider;

    /**
     * Implementation-typed providers. Each is assigned where its interface provider wraps it, so
     * code that needs the concrete class shares the interface binding's instance.
     */
    private Provider<com.seldezo.client.profiles.ProfilePictureCacheManager> profilePictureManagerImplProvider;
    private Provider<com.seldezo.core.usb.UsbDeviceManager> usbDataSourceImplProvider;
    private Provider<com.seldezo.core.AppUiManager> uiManagerImplProvider;
    private Provider<com.seldezo.client.core.SupernodeManager> supernodesImplProvider;
    private Provider<com.seldezo.sso.SsoSignInController> ssoCustomTabsControllerImplProvider;
    private Provider<com.seldezo.core.bluetooth.BluetoothSppManager> sppClientImplProvider;
    private Provider<com.seldezo.network.ServerConnection> serverCoreImplProvider;
    private Provider<com.seldezo.client.recents.RecentsManager> recentsImplProvider;
    private Provider<com.seldezo.pin.PinMessageProcessorImpl> pinMessageProcessorImplProvider;
    private Provider<com.seldezo.client.core.network.NetworkCoreEnvironmentImpl> networkEnvironmentImplProvider;
    private Provider<com.seldezo.ui.notifications.MessageNotifier> messageNotificationManagerImplProvider;
    private Provider<com.seldezo.client.core.messages.PictureMessageLoader> messageImageLoaderImplProvider;
    private Provider<com.seldezo.client.core.messages.ClientMessageEnvironment> messageEnvironmentImplProvider;
    private Provider<com.seldezo.platform.MdmConfigManagerImpl> mdmConfigManagerImplProvider;
    private Provider<com.seldezo.ui.LanguageManagerImpl> languageManagerImplProvider;
    private Provider<com.seldezo.iap.SeldezoWorkIapBilling> iapSeldezoWorkClientImplProvider;
    private Provider<com.seldezo.iap.SubscriptionBilling> iapClientImplProvider;
    private Provider<com.seldezo.client.history.HistoryDownloadQueue> historyDownloaderImplProvider;
    private Provider<com.seldezo.client.core.dispatch.DispatchNotificationController> dispatchNotificationManagerImplProvider;
    private Provider<com.seldezo.client.core.dispatch.DispatchManager> dispatchImplProvider;
    private Provider<DiagnosticsReporter> powerManagerImplProvider;
    private Provider<NotificationIntents> notificationIntentsProvider;
    private Provider<com.seldezo.client.core.AlertHistoryFilter> callAlertFilterImplProvider;
    private Provider<com.seldezo.contacts.ContactTagCache> upsellTagManagerImplProvider;
    private Provider<com.seldezo.client.core.dispatch.DispatchApiConnectionImpl> dispatchApiConnectionImplProvider;
    private Provider<com.seldezo.core.DeviceDiagnostics> diagnosticsImplProvider;
    private Provider<com.seldezo.contacts.DefaultContactUpdater> defaultContactTrackerImplProvider;
    private Provider<com.seldezo.core.ServerCustomizations> customizationsImplProvider;
    private Provider<com.seldezo.client.profiles.CrosslinkIconCache> crosslinkPictureCacheManagerImplProvider;
    private Provider<com.seldezo.contacts.ContactManagerImpl> contactManagerImplProvider;
    private Provider<com.seldezo.contacts.ContactListProviderImpl> contactListImplProvider;
    private Provider<com.seldezo.platform.AudioRouter> audioManagerImplProvider;
    private Provider<com.seldezo.analytics.AppClosedTracker> appClosedAnalyticsImplProvider;
    private Provider<com.seldezo.client.accounts.AccountsImpl> accountsImplProvider;
    private Provider<com.seldezo.client.accounts.AccountSettingsCache> accountSettingsImplProvider;
    private Provider<com.seldezo.analytics.UserCategorizationTracker> userCategorizationAnalyticsImplProvider;
    private Provider<com.seldezo.ui.iap.SubscriptionManagementTracker> subscriptionManagementAnalyticsImplProvider;
    private Provider<com.seldezo.analytics.QuickJoinTracker> quickJoinAnalyticsImplProvider;
    private Provider<com.seldezo.pttbuttons.PttButtonAutoManager> pttAutoAddRemoveImplProvider;
    private Provider<com.seldezo.analytics.PinnedMessageAnalytics> pinnedMessagesAnalyticsImplProvider;
    private Provider<com.seldezo.contactpicker.ContactPickerImpl> contactPickerImplProvider;

    private Provider<com.seldezo.core.usb.UsbPttHandler> readUsbUseCaseImplProvider;

    private Provider<com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics> trialNotificationAnalyticsImplProvider;

    private Provider<com.seldezo.ui.accessibility.AndroidAccessibilityManager> accessibilityManagerImplProvider;

    private Provider<com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository> chatbotOnboardingManagerProvider;

    private Provider<AccessibilityManager> accessibilityManagerProvider;

    private Provider<IntentKeyButton> intentKeyButtonProvider;

    private Provider<com.seldezo.notifications.NotificationStatusEnvironmentImpl> notificationStatusEnvironmentImplProvider;

    private Provider<com.seldezo.client.core.status.StatusMenuController> statusManagerProvider;

    private Provider<BootCompletedHelper> bootCompletedHelperProvider;

    private Provider<com.seldezo.platform.input.PttButtonDispatcher> inputManagerProvider;

    private Provider<com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository> adminConsoleBannerRepositoryProvider;

    private Provider<com.seldezo.client.core.BleDeviceFetcher> clientControllerProvider;

    private Provider<ButtonEventHandler> duplicateBehaviourProvider;

    private Provider<com.seldezo.platform.buttons.ISafeKeyIdentifier> isafeKeyIdentifierProvider;

    private Provider<ZebraKeyIdentifier> zebraKeyIdentifierProvider;

    private Provider<com.seldezo.accounts.AccountDeleter> accountStoreProvider;

    private Provider<com.seldezo.ui.settings.PowerSettingsController> settingsRepositoryProvider;

    private Provider<com.seldezo.ui.overlay.OverlayManager2> overlaysImplProvider;

    private Provider<com.seldezo.platform.buttons.ExtKeyButtonHandler> inricoKeyIdentifierProvider;

    private Provider<DispatchEventHandler> dispatchEventHandlerProvider;

    private Provider<com.seldezo.platform.input.HardwareButtonGate> buttonEventHandlerImplProvider;

    private Provider<NotificationSoundStoreImpl> notificationSoundStoreImplProvider;

    private Provider<com.seldezo.accounts.ActiveAccountStatusSender> accountsRepositoryProvider;

    private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

    private Provider<UserVolumeFormatter> userVolumeFormatterProvider;

    private Provider<Overlays> overlaysProvider;

    private Provider<com.seldezo.platform.buttons.RuggearKeyHandler> ruggearKeyIdentifierProvider;

    private Provider<com.seldezo.client.history.HistoryPlayerImpl> historyManagerProvider;

    private Provider<ContactMarkerRenderer> contactMarkerRendererProvider;

    private Provider<NotificationActionHandler> notificationIconHelperProvider;

    private Provider<AccountVerifier> provideAccountVerifierProvider;

    private Provider<AppIntentManager> provideAppIntentManagerProvider;

    private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;

    private Provider<ContactProvider> provideFocusedContactProvider;

    private Provider<com.seldezo.ui.notifications.PushNotificationHandler> pushNotificationProcessorImplProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonAnalytics> pttButtonAddRemoveAnalyticsImplProvider;

    private Provider<com.seldezo.platform.buttons.Cruise1KeyHandler> seuicKeyIdentifierProvider;

    private Provider<com.seldezo.core.bluetooth.BluetoothInfoLogger> bluetoothManagerProvider;

    private Provider<com.seldezo.platform.buttons.CatKeyHandler> catKeyIdentifierProvider;

    private Provider<com.seldezo.platform.buttons.SiyataButtonHandler> siyataKeyIdentifierProvider;

    private Provider<com.seldezo.platform.buttons.Gen2WaveButtonIdentifier> gen2WaveKeyIdentifierProvider;
        /*
         * Application-wide dependency graph for MainApplication. SingletonCImpl holds one provider per
         * binding, and SwitchingProvider builds each object from an integer id.
         */
        /*
         * Constructors below receive each dependency in one of three shapes. provider.get() builds it
         * before the caller. DoubleCheck.lazy(provider) waits until the first Lazy.get() and then
         * reuses that value. Passing the provider itself lets the callee call get() when and as often
         * as it wants. These shapes are what keep construction finite. Turning a lazy or unresolved
         * argument into an eager get() can close a cycle that recurses without end.
         */
        private Provider<SeldezoContactMapper> seldezoContactMapperProvider;
        private Provider<com.seldezo.client.core.notifications.BadgeNotificationManager> badgeNotificationManagerProvider;
        /**
         * SharedDevicesManager receives this provider unresolved. A SignInWorkflowFactoryImpl,
         * with its eager shifts lookup, is built only when that manager asks for one.
         */
        private Provider<com.seldezo.client.core.session.SignInWorkflowFactoryImpl> signInWorkflowFactoryProvider;
        private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;
        private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;
        private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
        private Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;
        private Provider<PacketParser> packetParserProvider;
        private Provider<DefaultContactTracker> defaultContactTrackerProvider;
        private Provider<DispatchApiConnection> dispatchApiConnectionProvider;
        private Provider<HistoryDownloader> historyDownloaderProvider;
        private Provider<com.seldezo.core.ServiceLocator> serviceLocatorProvider;
        private Provider<IapClient> iapClientProvider;
        private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;
        private Provider<PictureCacheManager> largeProfilePictureManagerProvider;
        private Provider<MdmConfigManager> mdmConfigManagerProvider;
        private Provider<MessageNotificationManager> messageNotificationManagerProvider;
        private Provider<com.seldezo.client.history.HistoryPlayerImpl> historyPlayerProvider;
        private Provider<PlugInEnvironment> plugInEnvironmentProvider;
        /**
         * NetworkCoreEnvironmentImpl takes this lazily, so building the environment does not build
         * the network core.
         */
        private Provider<NetworkDialogueCore> primaryNetworkCoreProvider;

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

    private com.seldezo.accounts.AccountImporter importAccountsUseCase() {
      return new com.seldezo.accounts.AccountImporter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(), new com.seldezo.client.accounts.AccountJsonMigrator(singletonCImpl.accountsProvider.get()), singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get(), new com.seldezo.core.PttButtonRegistry(DoubleCheck.lazy(singletonCImpl.bleClientProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider)), singletonCImpl.accountSettingsProvider.get());
    }

    private com.seldezo.accounts.AllAccountsRemover removeAllAccountsUseCase() {
      return new com.seldezo.accounts.AllAccountsRemover(singletonCImpl.accountsProvider.get(), new com.seldezo.accounts.AccountRemover());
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

    /**
     * AlertButtonVisibilityUseCase is bound to ContactSendEnabler, unscoped: a new one per call,
     * with its own chatbot-onboarding check.
     */
    private com.seldezo.ui.ContactSendEnabler contactSendEnabler() {
      return com.seldezo.ui.ContactSendEnabler_Factory.newInstance(languageManagerProvider.get(), provideConfigProvider.get(), provideHistoryListProvider.get(), accountsProvider.get(), onlineStatusControllerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get(), displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact());
    }

    /**
     * GetAccountPictureUseCase is bound to AccountPictureProvider, unscoped.
     */
    private com.seldezo.accounts.AccountPictureProvider accountPictureProvider() {
      return com.seldezo.accounts.AccountPictureProvider_Factory.newInstance(accountsProvider.get());
    }

    /**
     * GetAccountsUseCase is bound to AccountListProvider, unscoped.
     */
    private com.seldezo.accounts.AccountListProvider accountListProvider() {
      return com.seldezo.accounts.AccountListProvider_Factory.newInstance(accountsProvider.get(), pttBusProvider.get());
    }

    /**
     * BlackListInricoB01UseCase is bound to InricoB01ConnectionResolver, unscoped.
     */
    private com.seldezo.platform.buttons.InricoB01ConnectionResolver blackListInricoB01UseCase() {
      return com.seldezo.platform.buttons.BlackListInricoB01UseCaseImpl_Factory.newInstance(pttButtonsProvider.get());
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

    /**
     * OnboardingAnalytics is bound to OnboardingAnalyticsImpl, unscoped: a new tracker per call.
     */
    private com.seldezo.analytics.OnboardingAnalyticsImpl createAnalyticsTracker() {
      return com.seldezo.analytics.OnboardingAnalyticsImpl_Factory.newInstance(provideAnalyticsProvider.get());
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

    /**
     * Builds a new handler on every call. Diagnostics goes in as a Lazy because
     * diagnosticsProvider is a DelegateFactory, so its get() is put off until the handler first
     * uses it.
     */
    private com.seldezo.platform.buttons.PlantronicsIntentProcessor pttButtonHandler() {
      return new com.seldezo.platform.buttons.PlantronicsIntentProcessor(pttButtonsProvider.get(), loggerProvider.get(),
          keyProcessorProvider.get(), messageManagerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
    }






    /**
     * The HTTP client goes in as a Provider rather than an instance, so the repository resolves it
     * only when it needs it.
     */
    private com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepositoryImpl linkInviteRepository() {
      return new com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepositoryImpl(provideHttpClientProvider, accountsProvider.get(),
          cryptoProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
          loggerProvider.get());
    }

    /**
     * Almost every dependency is a Lazy, and several of them (signInManager, powerManager,
     * accounts, customizations) are DelegateFactory placeholders. Building the handler calls get()
     * on none of them. Each Lazy resolves once on first use and then keeps its value.
     */
    private com.seldezo.client.dynamiclinks.DynamicLinkRouter dynamicLinkHandler() {
      return new com.seldezo.client.dynamiclinks.DynamicLinkRouter(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider),
          DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider),
          DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider),
          DoubleCheck.lazy((Provider) introFlowUseCaseProvider), provideHttpClientProvider, DoubleCheck.lazy(pttBusProvider),
          DoubleCheck.lazy(uiRunnerProvider),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }


    /**
     * Builds a new Intent from the application Context on every call; callers never share one.
     */
    private Intent iapSettingsItemIntentPropertyIntent() {
      return SingletonDependencies_Companion_ProvideIntentFactory.provideIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.ui.iap.settings.IapSettingsItemImpl iapSettingsItem() {
      return new com.seldezo.ui.iap.settings.IapSettingsItemImpl(pttBusProvider.get(), accountsProvider.get(),
          languageManagerProvider.get(), iapSettingsItemIntentPropertyIntent());
    }

    /**
     * New use case per call, each with its own copy of the console sign-in tab config returned by
     * the static factory.
     */
    private com.seldezo.ui.adminconsolebanner.domain.SignInBannerVisibility adminConsoleBannerUseCase() {
      return new com.seldezo.ui.adminconsolebanner.domain.SignInBannerVisibility(SingletonDependencies_Companion_ProvideManageConsoleSigInTabConfigFactory.provideManageConsoleSigInTabConfig(),
          accountsProvider.get());
    }

    /**
     * New Intent per call, built from the application Context.
     */
    private Intent consoleAsoSettingsItemIntentPropertyIntent() {
      return SingletonDependencies_Companion_ProvideConsoleAsoIntentFactory.provideConsoleAsoIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    private com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsBannerImpl adminConsoleSettingsItem() {
      return new com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsBannerImpl(pttBusProvider.get(), languageManagerProvider.get(), adminConsoleBannerUseCase(),
          consoleAsoSettingsItemIntentPropertyIntent());
    }































    private com.seldezo.ui.settings.appearance.EnvironmentWrapper appearanceSettings() {
      return new com.seldezo.ui.settings.appearance.EnvironmentWrapper(settingsViewModelImpl());
    }

    private com.seldezo.ui.settings.audio.AudioSettingsImpl audioSettings() {
      return new com.seldezo.ui.settings.audio.AudioSettingsImpl(settingsViewModelImpl());
    }

    /**
     * History list is passed as a raw Provider and re-resolved on each get(). History retention,
     * message environment and permissions are Lazy and resolve at most once.
     */
    private com.seldezo.ui.settings.history.HistoryRetentionEnvironment historySettings() {
      return new com.seldezo.ui.settings.history.HistoryRetentionEnvironment(DoubleCheck.lazy(historyRetentionIntegrationProvider), provideHistoryListProvider,
          DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(permissionsProvider), settingsViewModelImpl());
    }


    /**
     * currentAccountProvider is unscoped, so this controller keeps whatever account object the
     * binding returns at construction.
     */
    private com.seldezo.speech.VoiceCommandsEnabledUseCaseImpl speechController() {
      return new com.seldezo.speech.VoiceCommandsEnabledUseCaseImpl(currentAccountProvider.get(), provideConfigProvider.get(), pttBusProvider.get(),
          provideFireBaseConfigProvider.get(),
          SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
    }

    // Providers that take part in dependency cycles start as DelegateFactory and get their delegate later.
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Each pair stores two providers. The inner field holds the raw SwitchingProvider for the
      // concrete type, and the outer field holds the DoubleCheck-cached one under the interface
      // type. Calling get() on the inner field skips the cache, so shared state must go through
      // the outer field. The raw cast is what lets the one SwitchingProvider fill both differently
      // typed fields.
      provideConfigEntryLightThemeProvider = DoubleCheck.provider((Provider) (lightThemeConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          2)));
      provideConfigEntryFontBoostProvider = DoubleCheck.provider((Provider) (fontBoostConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          3)));
      provideConfigEntryFixedOrientationProvider = DoubleCheck.provider((Provider) (fixedOrientationConfigEntryProvider = new SwitchingProvider(singletonCImpl,
          4)));
      // The number given to each SwitchingProvider picks which binding it builds. It must stay
      // paired with the matching field, because swapping two numbers hands out the wrong type at
      // get().
      loggerProvider = DoubleCheck.provider((Provider) (loggerImplProvider = new SwitchingProvider(singletonCImpl, 6)));
      provideConfigProvider = DoubleCheck.provider((Provider) (configImplProvider = new SwitchingProvider(singletonCImpl, 7)));
      pathsProvider = DoubleCheck.provider((Provider) (pathsProviderImplProvider = new SwitchingProvider(singletonCImpl, 8)));
      // Left as a placeholder here, so nothing created in this method may call
      // languageManagerProvider.get() until the placeholder is given its delegate.
      languageManagerProvider = new DelegateFactory<>();
      pttBusProvider = DoubleCheck.provider((Provider) (pttBusImplProvider = new SwitchingProvider(singletonCImpl, 11)));
      starterProvider = new DelegateFactory<>();
      uiRunnerProvider = DoubleCheck.provider((Provider) (uiThreadRunnerProvider = new SwitchingProvider(singletonCImpl, 13)));
      persistingStorageProvider = DoubleCheck.provider((Provider) (persistingStorageImplProvider = new SwitchingProvider(singletonCImpl, 20)));
      cryptoProvider = DoubleCheck.provider((Provider) (cryptoImplProvider = new SwitchingProvider(singletonCImpl, 21)));
      diagnosticsProvider = new DelegateFactory<>();
      qualityOfServiceProvider = DoubleCheck.provider((Provider) (qualityOfServiceImplProvider = new SwitchingProvider(singletonCImpl, 24)));
    }

    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      // The DelegateFactory placeholders made in this method must each get a delegate before any
      // get() reaches them. A DelegateFactory without a delegate cannot hand out an instance.
      accountsProvider = new DelegateFactory<>();
      customizationsProvider = new DelegateFactory<>();
      networkEnvironmentProvider = new DelegateFactory<>();
      // Firebase config and analytics are not wrapped in DoubleCheck, so nothing in this class
      // caches them between get() calls.
      provideFireBaseConfigProvider = new SwitchingProvider<>(singletonCImpl, 27);
      provideAnalyticsProvider = new SwitchingProvider<>(singletonCImpl, 28);
      // The numbers are binding ids, not build order: 26 is assigned after 28, and 25 after 30.
      // Nothing is built here; building happens on the first get().
      favoritesProvider = DoubleCheck.provider((Provider) (favoritesImplProvider = new SwitchingProvider(singletonCImpl, 26)));
      userCategorizationManagerProvider = DoubleCheck.provider((Provider) (userCategorizationManagerImplProvider = new SwitchingProvider(singletonCImpl,
          29)));
      // The network connector is unscoped like firebase config: each get() goes back to its
      // binding.
      networkConnectorProvider = new SwitchingProvider<>(singletonCImpl, 30);
      packetParserProvider = networkConnectorProvider;
      loginServerConnectorProvider = DoubleCheck.provider((Provider) (loginServerConnectorImplProvider = new SwitchingProvider(singletonCImpl, 25)));
      timeProvider = DoubleCheck.provider((Provider) (systemTimeProvider = new SwitchingProvider(singletonCImpl, 32)));
      provideInactivityTimerProvider = new SwitchingProvider<>(singletonCImpl, 37);
      signInManagerProvider = new DelegateFactory<>();
      powerManagerProvider = new DelegateFactory<>();
      contactManagerProvider = new DelegateFactory<>();
      recentsProvider = new DelegateFactory<>();
      // The current account is unscoped, so each get() re-resolves it instead of holding one
      // object for the life of the component.
      currentAccountProvider = new SwitchingProvider<>(singletonCImpl, 43);
      activeAccountProvider = currentAccountProvider;
      permanentProfileCacheProvider = DoubleCheck.provider((Provider) (persistingProfileCacheImplProvider = new SwitchingProvider(singletonCImpl, 45)));
      temporaryProfileCacheProvider = DoubleCheck.provider((Provider) (profileManagerImplProvider = new SwitchingProvider(singletonCImpl, 44)));
      // The core client is unscoped here too. Whether repeated get() calls return the same client
      // depends on its binding.
      contactDisplayNamesProvider = new SwitchingProvider<>(singletonCImpl, 42);
    }

    /**
     * Creates the providers in this slice of the graph. Nothing is instantiated here; objects are
     * built only when get() is called.
     */
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      // SingleCheck.provider rejects a null delegate, so contactDisplayNamesProvider must already
      // be assigned when this runs. SingleCheck caches the first result but does not lock, so
      // concurrent first calls may each build an instance.
      this.displayNamesProvider = SingleCheck.provider((Provider) contactDisplayNamesProvider);
      // The number picks which binding the SwitchingProvider builds. Each number must map to
      // exactly one binding, and reusing one would silently hand out the wrong type.
      this.phoneCallStateMonitorImplProvider = new SwitchingProvider<>(singletonCImpl, 46);
      // The raw cast lets a Provider of the concrete class serve as a Provider of the interface,
      // since Java generics are invariant. DoubleCheck builds the object once under a lock and
      // caches it, so every PhoneCallStateMonitor consumer shares one instance.
      this.phoneCallStateMonitorProvider = DoubleCheck.provider((Provider) phoneCallStateMonitorImplProvider);
      // This is a placeholder for a binding that takes part in a dependency cycle. Its delegate is
      // set in initialize8, and calling get() before then throws IllegalStateException.
      this.provideAudioManagerProvider = new DelegateFactory<>();
      this.systemVibratorProvider = new SwitchingProvider<>(singletonCImpl, 47);
      // The delegate for this placeholder is set in initialize6.
      this.messageEnvironmentProvider = new DelegateFactory<>();
      // The delegate for this placeholder is set in initialize5.
      this.sessionEnvironmentProvider = new DelegateFactory<>();
      this.androidTtsProvider = new SwitchingProvider<>(singletonCImpl, 49);
      // The delegate for this placeholder is set in initialize4, and get() must not be called
      // before that.
      this.provideAlerterProvider = new DelegateFactory<>();
      this.commandLoopProvider = new SwitchingProvider<>(singletonCImpl, 50);
      this.commandRunnerProvider = DoubleCheck.provider((Provider) commandLoopProvider);
      // The delegate is set in initialize4 to the cached EmergencyManager.
      this.emergencyProvider = new DelegateFactory<>();
      this.codecFactoryImplProvider = new SwitchingProvider<>(singletonCImpl, 51);
      this.codecFactoryProvider = DoubleCheck.provider((Provider) codecFactoryImplProvider);
      this.foregroundActivityTrackerImplProvider = new SwitchingProvider<>(singletonCImpl, 52);
      this.foregroundActivityTrackerProvider = DoubleCheck.provider((Provider) foregroundActivityTrackerImplProvider);
      this.channelAutoDisconnectManagerProvider = new SwitchingProvider<>(singletonCImpl, 53);
      this.channelAutoDisconnectProvider = DoubleCheck.provider((Provider) channelAutoDisconnectManagerProvider);
      // The delegate is set in initialize9, the last of these methods. Until initialize9 has run,
      // any get() on uiManagerProvider throws.
      this.uiManagerProvider = new DelegateFactory<>();
      // The delegate is set in initialize5.
      this.onlineStatusControllerProvider = new DelegateFactory<>();
      // The delegate is set in initialize4.
      this.selectedContactNavigatorProvider = new DelegateFactory<>();
      this.busyStatusUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 54);
      this.pttErrorTrackerProvider = new SwitchingProvider<>(singletonCImpl, 55);
      this.pttAnalyticsProvider = DoubleCheck.provider((Provider) pttErrorTrackerProvider);
      // The delegate is set at the start of initialize4, so initialize3 must run before
      // initialize4.
      this.messageManagerProvider = new DelegateFactory<>();
    }

    private void initialize4(final ApplicationContextModule applicationContextModuleParam) {
      this.voxControllerProvider = new SwitchingProvider<>(singletonCImpl, 56);
      // Binding 48 is created here rather than next to 47 and 49, because it is needed right away
      // to fill the messageManagerProvider placeholder. Ids do not follow line order.
      this.messageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 48);
      // setDelegate throws if the placeholder already has a delegate, so each DelegateFactory may
      // be filled only once.
      DelegateFactory.setDelegate(messageManagerProvider, DoubleCheck.provider((Provider) messageManagerImplProvider));
      this.waveFileImplProvider = new SwitchingProvider<>(singletonCImpl, 58);
      this.waveAlertPlayerProvider = new SwitchingProvider<>(singletonCImpl, 57);
      this.alertControllerProvider = new SwitchingProvider<>(singletonCImpl, 41);
      // Alerter consumers receive the single AlertController cached by DoubleCheck.
      DelegateFactory.setDelegate(provideAlerterProvider, DoubleCheck.provider((Provider) alertControllerProvider));
      // This delegate is a bare SwitchingProvider with no DoubleCheck, so no caching is added at
      // this point.
      DelegateFactory.setDelegate(selectedContactNavigatorProvider, new SwitchingProvider<SelectedContactNavigator>(singletonCImpl, 40));
      this.contactSelectorProvider = (Provider) selectedContactNavigatorProvider;
      // This placeholder is created and filled within initialize4. Providers built in between may
      // still capture it before it holds a delegate.
      this.shiftsProvider = new DelegateFactory<>();
      this.locationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 60);
      this.locationManagerProvider = DoubleCheck.provider((Provider) locationManagerImplProvider);
      this.sendLocationControllerProvider = new SwitchingProvider<>(singletonCImpl, 59);
      this.androidPermissionsProvider = new SwitchingProvider<>(singletonCImpl, 62);
      this.permissionsProvider = DoubleCheck.provider((Provider) androidPermissionsProvider);
      this.emergencyControllerProvider = new SwitchingProvider<>(singletonCImpl, 61);
      this.emergencyManagerProvider = new SwitchingProvider<>(singletonCImpl, 39);
      // Emergency consumers share the one EmergencyManager instance cached by this DoubleCheck.
      DelegateFactory.setDelegate(emergencyProvider, DoubleCheck.provider((Provider) emergencyManagerProvider));
      this.signInWorkflowFactoryImplProvider = new SwitchingProvider<>(singletonCImpl, 63);
      this.adhocManagerProvider = new SwitchingProvider<>(singletonCImpl, 64);
      // Adhocs consumers share the AdhocManager instance cached by this wrapper.
      this.adhocsProvider = DoubleCheck.provider((Provider) adhocManagerProvider);
      this.provideHistoryListProvider = new SwitchingProvider<>(singletonCImpl, 65);
      // The delegate is set in initialize7.
      this.contactListProvider = new DelegateFactory<>();
      this.shiftManagerProvider = new SwitchingProvider<>(singletonCImpl, 38);
      DelegateFactory.setDelegate(shiftsProvider, DoubleCheck.provider((Provider) shiftManagerProvider));
      // This provider is consumed at the start of initialize5, so the field must be assigned
      // before that method runs.
      this.signInManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 36);
    }

    private void initialize5(final ApplicationContextModule applicationContextModuleParam) {
      // signInManagerProvider must already hold an unfilled DelegateFactory; setDelegate on
      // anything else throws.
      DelegateFactory.setDelegate(signInManagerProvider, DoubleCheck.provider((Provider) signInManagerImplProvider));
      // There is no separate field for the unwrapped provider, so the cached instance is the only
      // IntroFlowRepository reachable through this component.
      this.introFlowRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IntroFlowRepository>(singletonCImpl, 67));
      this.introFlowUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 66);
      this.isChatbotOnboardingInProgressUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 35);
      // Only the cached wrapper is stored, so every OnlineStatusController consumer gets the same
      // object.
      DelegateFactory.setDelegate(onlineStatusControllerProvider, DoubleCheck.provider(new SwitchingProvider<OnlineStatusController>(singletonCImpl, 34)));
      this.sessionEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 33);
      DelegateFactory.setDelegate(sessionEnvironmentProvider, DoubleCheck.provider((Provider) sessionEnvironmentImplProvider));
      // The delegate is set in initialize6, after plugInRegistryProvider exists.
      this.PluginRegistryProvider = new DelegateFactory<>();
      this.plugInNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 70);
      this.plugInNotificationManagerProvider = DoubleCheck.provider((Provider) plugInNotificationManagerImplProvider);
      // The delegate is set at the start of initialize6 from bluetoothLeClientProvider, which is
      // assigned at the end of this method.
      this.bleClientProvider = new DelegateFactory<>();
      this.pttButtonManager2Provider = new SwitchingProvider<>(singletonCImpl, 72);
      this.pttButtonsProvider = DoubleCheck.provider((Provider) pttButtonManager2Provider);
      this.provideSdkHelperProvider = new SwitchingProvider<>(singletonCImpl, 74);
      this.provideHttpClientProvider = new SwitchingProvider<>(singletonCImpl, 78);
      this.httpFileDownloaderProvider = new SwitchingProvider<>(singletonCImpl, 77);
      this.whisperTranscriberProvider = new SwitchingProvider<>(singletonCImpl, 76);
      // Transcriber consumers share the cached WhisperTranscriber.
      this.transcriberProvider = DoubleCheck.provider((Provider) whisperTranscriberProvider);
      this.voiceCommandHandlerProvider = new SwitchingProvider<>(singletonCImpl, 75);
      this.voiceCommandsProvider = DoubleCheck.provider((Provider) voiceCommandHandlerProvider);
      this.pttButtonManager3Provider = new SwitchingProvider<>(singletonCImpl, 73);
      this.keyProcessorProvider = DoubleCheck.provider((Provider) pttButtonManager3Provider);
      this.blueParrottSdkManagerProvider = new SwitchingProvider<>(singletonCImpl, 79);
      this.blueParrottSdkConnectionProvider = DoubleCheck.provider((Provider) blueParrottSdkManagerProvider);
      // This is read by the first line of initialize6, so initialize5 must have finished before
      // it.
      this.bluetoothLeClientProvider = new SwitchingProvider<>(singletonCImpl, 71);
    }

    private void initialize6(final ApplicationContextModule applicationContextModuleParam) {
      // BluetoothLeClientInterface consumers share one BluetoothLeClient through this DoubleCheck.
      DelegateFactory.setDelegate(bleClientProvider, DoubleCheck.provider((Provider) bluetoothLeClientProvider));
      this.plugInEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 69);
      this.plugInEnvironmentProvider = DoubleCheck.provider((Provider) plugInEnvironmentImplProvider);
      this.plugInRegistryProvider = new SwitchingProvider<>(singletonCImpl, 68);
      // PluginRegistry resolves to the cached PlugInRegistry built by binding 68.
      DelegateFactory.setDelegate(PluginRegistryProvider, DoubleCheck.provider((Provider) plugInRegistryProvider));
      this.appClosedAnalyticsImplProvider = new SwitchingProvider<>(singletonCImpl, 80);
      this.appClosedAnalyticsProvider = DoubleCheck.provider((Provider) appClosedAnalyticsImplProvider);
      this.callAlertFilterImplProvider = new SwitchingProvider<>(singletonCImpl, 81);
      this.callAlertFilterProvider = DoubleCheck.provider((Provider) callAlertFilterImplProvider);
      this.messageEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 31);
      // This fills the messageEnvironmentProvider placeholder created in initialize3.
      DelegateFactory.setDelegate(messageEnvironmentProvider, DoubleCheck.provider((Provider) messageEnvironmentImplProvider));
      this.supernodesImplProvider = new SwitchingProvider<>(singletonCImpl, 82);
      this.supernodesProvider = DoubleCheck.provider((Provider) supernodesImplProvider);
      // The cache wraps the SwitchingProvider directly, so no uncached PendingNotificationManager
      // provider is kept in a field.
      this.pendingNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider<PendingNotificationManager>(singletonCImpl, 83));
      this.primaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 84);
      this.primaryNetworkCoreProvider = DoubleCheck.provider((Provider) primaryNetworkCoreImplProvider);
      this.secondaryNetworkCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 85);
      this.secondaryNetworkCoreProvider = DoubleCheck.provider((Provider) secondaryNetworkCoreImplProvider);
      this.serverCoreImplProvider = new SwitchingProvider<>(singletonCImpl, 86);
      this.serverCoreProvider = DoubleCheck.provider((Provider) serverCoreImplProvider);
      this.dispatchNotificationDependencyProvider = new SwitchingProvider<>(singletonCImpl, 89);
      this.profileImageLoaderProvider = dispatchNotificationDependencyProvider;
      this.dispatchNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 88);
      this.dispatchNotificationManagerProvider = DoubleCheck.provider((Provider) dispatchNotificationManagerImplProvider);
      // The delegate is set in initialize7 to the cached dispatch implementation.
      this.dispatchProvider = new DelegateFactory<>();
      // SingleCheck caches this factory without locking, so racing first callers may each get a
      // different Factory2.
      this.dispatchCallAnalyticsFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallAnalytics.Factory2>(singletonCImpl, 91));
    }

    private void initialize7(final ApplicationContextModule applicationContextModuleParam) {
      this.dispatchApiConnectionImplProvider = new SwitchingProvider<>(singletonCImpl, 90);
      this.dispatchApiConnectionProvider = DoubleCheck.provider((Provider) dispatchApiConnectionImplProvider);
      this.messageImageLoaderImplProvider = new SwitchingProvider<>(singletonCImpl, 92);
      this.provideMessageImageLoaderProvider = DoubleCheck.provider((Provider) messageImageLoaderImplProvider);
      this.historyDownloaderImplProvider = new SwitchingProvider<>(singletonCImpl, 93);
      this.historyDownloaderProvider = DoubleCheck.provider((Provider) historyDownloaderImplProvider);
      this.dispatchImplProvider = new SwitchingProvider<>(singletonCImpl, 87);
      // This completes the dispatchProvider placeholder from initialize6. Any get() on it before
      // this line throws.
      DelegateFactory.setDelegate(dispatchProvider, DoubleCheck.provider((Provider) dispatchImplProvider));
      // Untyped SwitchingProvider: the raw type skips generic checks, so the binding's type is
      // fixed only by what id 94 builds.
      this.providePushNotificationsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 94));
      this.networkEnvironmentImplProvider = new SwitchingProvider<>(singletonCImpl, 23);
      DelegateFactory.setDelegate(networkEnvironmentProvider, DoubleCheck.provider((Provider) networkEnvironmentImplProvider));
      this.contactManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 22);
      // contactManagerProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(contactManagerProvider, DoubleCheck.provider((Provider) contactManagerImplProvider));
      this.contactListImplProvider = new SwitchingProvider<>(singletonCImpl, 19);
      // This fills the contactListProvider placeholder created in initialize4.
      DelegateFactory.setDelegate(contactListProvider, DoubleCheck.provider((Provider) contactListImplProvider));
      this.accountSettingsImplProvider = new SwitchingProvider<>(singletonCImpl, 95);
      this.accountSettingsProvider = DoubleCheck.provider((Provider) accountSettingsImplProvider);
      this.recentsDependencyProvider = new SwitchingProvider<>(singletonCImpl, 96);
      this.recentsImplProvider = new SwitchingProvider<>(singletonCImpl, 18);
      // recentsProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(recentsProvider, DoubleCheck.provider((Provider) recentsImplProvider));
      this.crosslinkPictureCacheManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 97);
      this.crosslinkPictureCacheManagerProvider = DoubleCheck.provider((Provider) crosslinkPictureCacheManagerImplProvider);
      this.upsellTagManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 98);
      this.upsellTagManagerProvider = DoubleCheck.provider((Provider) upsellTagManagerImplProvider);
      // This provider is consumed at the start of initialize8.
      this.accountsImplProvider = new SwitchingProvider<>(singletonCImpl, 17);
    }

    private void initialize8(final ApplicationContextModule applicationContextModuleParam) {
      DelegateFactory.setDelegate(accountsProvider, DoubleCheck.provider((Provider) accountsImplProvider));
      this.customizationsImplProvider = new SwitchingProvider<>(singletonCImpl, 16);
      DelegateFactory.setDelegate(customizationsProvider, DoubleCheck.provider((Provider) customizationsImplProvider));
      this.diagnosticsImplProvider = new SwitchingProvider<>(singletonCImpl, 15);
      DelegateFactory.setDelegate(diagnosticsProvider, DoubleCheck.provider((Provider) diagnosticsImplProvider));
      this.powerManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      DelegateFactory.setDelegate(powerManagerProvider, DoubleCheck.provider((Provider) powerManagerImplProvider));
      this.bluetoothDisconnectionAlertsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 99));
      this.provideUsbManagerProvider = new SwitchingProvider<>(singletonCImpl, 101);
      this.usbDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 100);
      this.usbDataSourceProvider = DoubleCheck.provider((Provider) usbDataSourceImplProvider);
      this.audioManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      // This completes provideAudioManagerProvider from initialize3. AudioManager consumers share
      // one cached instance.
      DelegateFactory.setDelegate(provideAudioManagerProvider, DoubleCheck.provider((Provider) audioManagerImplProvider));
      // This placeholder is created and filled within this method, three lines apart.
      this.messageNotificationManagerProvider = new DelegateFactory<>();
      this.notificationIntentsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 103));
      this.messageNotificationManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 102);
      DelegateFactory.setDelegate(messageNotificationManagerProvider, DoubleCheck.provider((Provider) messageNotificationManagerImplProvider));
      this.profilePictureManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 104);
      // Both profile picture bindings wrap the same provider in separate DoubleCheck instances.
      // Each wrapper caches its own result, so the small and large managers are separate objects
      // unless binding 104 itself returns a shared one.
      this.smallProfilePictureManagerProvider = DoubleCheck.provider((Provider) profilePictureManagerImplProvider);
      this.largeProfilePictureManagerProvider = DoubleCheck.provider((Provider) profilePictureManagerImplProvider);
      this.ssoCustomTabsControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 105);
      this.ssoCustomTabsControllerProvider = DoubleCheck.provider((Provider) ssoCustomTabsControllerImplProvider);
      this.customTabsSeldezoWorkControllerImplProvider = new SwitchingProvider<>(singletonCImpl, 106);
      this.customTabsSeldezoWorkControllerProvider = DoubleCheck.provider((Provider) customTabsSeldezoWorkControllerImplProvider);
      // This provider is consumed at the start of initialize9.
      this.uiManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 10);
    }

    private void initialize9(final ApplicationContextModule applicationContextModuleParam) {
      // This fills the uiManagerProvider placeholder from initialize3. UiManager becomes usable
      // only after this line.
      DelegateFactory.setDelegate(uiManagerProvider, DoubleCheck.provider((Provider) uiManagerImplProvider));
      this.languageManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      // languageManagerProvider must already hold an unfilled DelegateFactory at this point.
      DelegateFactory.setDelegate(languageManagerProvider, DoubleCheck.provider((Provider) languageManagerImplProvider));
      this.mdmConfigManagerImplProvider = new SwitchingProvider<>(singletonCImpl, 107);
      this.mdmConfigManagerProvider = DoubleCheck.provider((Provider) mdmConfigManagerImplProvider);
      this.defaultContactTrackerImplProvider = new SwitchingProvider<>(singletonCImpl, 108);
      this.defaultContactTrackerProvider = DoubleCheck.provider((Provider) defaultContactTrackerImplProvider);
      this.iapClientImplProvider = new SwitchingProvider<>(singletonCImpl, 109);
      this.iapClientProvider = DoubleCheck.provider((Provider) iapClientImplProvider);
      this.iapSeldezoWorkClientImplProvider = new SwitchingProvider<>(singletonCImpl, 110);
      this.iapSeldezoWorkClientProvider = DoubleCheck.provider((Provider) iapSeldezoWorkClientImplProvider);
      this.sppClientImplProvider = new SwitchingProvider<>(singletonCImpl, 111);
      this.sppClientProvider = DoubleCheck.provider((Provider) sppClientImplProvider);
      // The cached instance is the only way the component exposes this binding.
      this.serviceLocatorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 5));
      this.pinMessageProcessorImplProvider = new SwitchingProvider<>(singletonCImpl, 114);
      this.pinMessageProcessorProvider = DoubleCheck.provider((Provider) pinMessageProcessorImplProvider);
      this.historyRetentionIntegrationProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 115));
      this.aiErrorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 116));
      this.coreClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 113));
      this.appStarterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 112));
      this.badgeNotificationManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 117));
      // There is no DoubleCheck here, so this field adds no caching, and audioFocusProvider below
      // is built by a separate id (120), not from this provider.
      this.appInitQueueProvider = new SwitchingProvider<>(singletonCImpl, 118);
      this.bluetoothRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 120));
      // Both receiver providers are stored without a cache, so any sharing of receiver instances
      // depends on what ids 119 and 121 build.
      this.bluetoothDiscoveryReceiverProvider = new SwitchingProvider<>(singletonCImpl, 119);
      this.bluetoothConnectionStateReceiverProvider = new SwitchingProvider<>(singletonCImpl, 121);
    }

    /**
     * Only assigns provider fields. Nothing is built here, because each provider constructs its
     * value on the first get(). So the order of statements matters only where a value is needed
     * during setup, like the delegate binding further down.
     */
    private void initialize10(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck caches the first value it gets, so every caller shares one WidgetManager.
      // Providers that are not wrapped make no such promise at this level.
      widgetManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 122));
      provideConsumerUpsellManagerProvider = new SwitchingProvider<>(singletonCImpl, 123);
      // The interface field and the implementation field share one underlying provider, but only
      // the interface field is wrapped. Code that needs the single shared instance must go through
      // readUsbUseCaseProvider, because the cache lives only in the wrapper.
      readUsbUseCaseProvider = DoubleCheck.provider((Provider) (readUsbUseCaseImplProvider = new SwitchingProvider(singletonCImpl, 124)));
      dispatchEventHandlerProvider = new SwitchingProvider<>(singletonCImpl, 125);
      bluetoothManagerProvider = new SwitchingProvider<>(singletonCImpl, 126);
      usbReceiverProvider = new SwitchingProvider<>(singletonCImpl, 127);
      // Each vendor key identifier sits behind a cached HardwareKeyIdentifier field. For example,
      // id 128 serves both the iSafe identifier and its HardwareKeyIdentifier view, and only the
      // latter is cached.
      iSafeHardwareIdentifierProvider = DoubleCheck.provider((Provider) (isafeKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          128)));
      catHardwareIdentifierProvider = DoubleCheck.provider((Provider) (catKeyIdentifierProvider = new SwitchingProvider(singletonCImpl, 129)));
      inricoHardwareIdentifierProvider = DoubleCheck.provider((Provider) (inricoKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          130)));
      ruggearHardwareIdentifierProvider = DoubleCheck.provider((Provider) (ruggearKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          131)));
      siyataHardwareIdentifierProvider = DoubleCheck.provider((Provider) (siyataKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          132)));
      seuicHardwareIdentifierProvider = DoubleCheck.provider((Provider) (seuicKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          133)));
      sonimHardwareIdentifierProvider = DoubleCheck.provider((Provider) (sonimKeyHandlerProvider = new SwitchingProvider(singletonCImpl,
          134)));
      // The Uniden identifier is backed by the IntentKeyButton binding rather than a class of its
      // own.
      unidenHardwareIdentifierProvider = DoubleCheck.provider((Provider) (intentKeyButtonProvider = new SwitchingProvider(singletonCImpl,
          135)));
      spectralLinkHardwareIdentifierProvider = DoubleCheck.provider((Provider) (spectralinkButtonIdentifierProvider = new SwitchingProvider(singletonCImpl,
          136)));
    }

    private void initialize11(final ApplicationContextModule applicationContextModuleParam) {
      zebraHardwareIdentifierProvider = DoubleCheck.provider((Provider) (zebraKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          137)));
      teloHardwareIdentifierProvider = DoubleCheck.provider((Provider) (teloButtonsProvider = new SwitchingProvider(singletonCImpl,
          138)));
      gen2WaveHardwareIdentifierProvider = DoubleCheck.provider((Provider) (gen2WaveKeyIdentifierProvider = new SwitchingProvider(singletonCImpl,
          139)));
      svcWrapperImplProvider = new SwitchingProvider<>(singletonCImpl, 140);
      clientControllerProvider = new SwitchingProvider<>(singletonCImpl, 141);
      // Ids are lookup keys, not an order of creation. Here 143 is assigned before 142, and two
      // fields share 143. An id must not be reused for a different binding, or both fields would
      // yield the same type.
      settingsNotificationsFileLoaderProvider = DoubleCheck.provider((Provider) (notificationSoundStoreImplProvider = new SwitchingProvider(singletonCImpl,
          143)));
      settingsRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 142);
      // The starter provider was created as a delegate earlier; it is bound to its implementation here.
      SwitchingProvider provider = (SwitchingProvider) (appLifecycleManagerProvider = new SwitchingProvider<>(singletonCImpl, 1));
      // DelegateFactory allows the delegate to be set only once; a second call throws
      // IllegalStateException. Until this line runs, get() on starterProvider also throws. So
      // setup must finish before anything resolves SeldezoStarter.
      DelegateFactory.setDelegate(starterProvider, DoubleCheck.provider(provider));
      historyManagerProvider = new SwitchingProvider<>(singletonCImpl, 144);
      historyPlayerProvider = historyManagerProvider;
      provideForegroundServiceProvider = new SwitchingProvider<>(singletonCImpl, 145);
      trialNotificationAnalyticsProvider = DoubleCheck.provider((Provider) (trialNotificationAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          147)));
      notificationIconHelperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 148));
      pushNotificationProcessorProvider = DoubleCheck.provider((Provider) (pushNotificationProcessorImplProvider = new SwitchingProvider(singletonCImpl,
          146)));
      notificationStatusEnvironmentProvider = DoubleCheck.provider((Provider) (notificationStatusEnvironmentImplProvider = new SwitchingProvider(singletonCImpl,
          149)));
      seldezoContactMapperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 150));
      // Id 0 is the Seldezo binding that MainApplication receives. It is cached so the application
      // and any other caller share one instance.
      seldezoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 0));
      bootCompletedHelperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 151));
    }

    /**
     * Continues the assignments. The ids here run 152 to 171 but are not in order, for example 158
     * before 157. Only the id-to-binding pairing matters.
     */
    private void initialize12(final ApplicationContextModule applicationContextModuleParam) {
      accessibilityManagerProvider = DoubleCheck.provider((Provider) (accessibilityManagerImplProvider = new SwitchingProvider(singletonCImpl, 152)));
      overlaysProvider = DoubleCheck.provider((Provider) (overlaysImplProvider = new SwitchingProvider(singletonCImpl, 153)));
      tokenIntervalDebuggerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 154));
      provideAccountVerifierProvider = new SwitchingProvider<>(singletonCImpl, 155);
      historyListItemTranscriptionStateUseCaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 156));
      // The ButtonEventHandler interface is served by ButtonEventHandlerImpl through a cached
      // wrapper. As elsewhere, the implementation field itself is unwrapped.
      duplicateBehaviourProvider = DoubleCheck.provider((Provider) (buttonEventHandlerImplProvider = new SwitchingProvider(singletonCImpl, 158)));
      provideFocusedContactProvider = new SwitchingProvider<>(singletonCImpl, 159);
      pttAddRemoveAnalyticsProvider = DoubleCheck.provider((Provider) (pttButtonAddRemoveAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 160)));
      inputManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 157));
      contactMarkerRendererProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 161));
      contactMenuProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 162));
      userVolumeFormatterProvider = new SwitchingProvider<>(singletonCImpl, 163);
      navigationStateStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 164));
      statusManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 165));
      chatbotOnboardingManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 166));
      accountsRepositoryProvider = new SwitchingProvider<>(singletonCImpl, 167);
      accountStoreProvider = new SwitchingProvider<>(singletonCImpl, 168);
      provideAppIntentManagerProvider = new SwitchingProvider<>(singletonCImpl, 169);
      adminConsoleBannerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 170));
      quickJoinAnalyticsProvider = DoubleCheck.provider((Provider) (quickJoinAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 171)));
    }

    /**
     * Last assignment batch, ids 172 to 179. toggleTranslationsUseCaseProvider and pttButtonsConfigProvider
     * are unwrapped, so this component does not share their values between callers.
     */
    private void initialize13(final ApplicationContextModule applicationContextModuleParam) {
      toggleTranslationsUseCaseProvider = new SwitchingProvider<>(singletonCImpl, 172);
      subscriptionManagementAnalyticsProvider = DoubleCheck.provider((Provider) (subscriptionManagementAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          173)));
      contactPickerProvider = DoubleCheck.provider((Provider) (contactPickerImplProvider = new SwitchingProvider(singletonCImpl, 174)));
      pinnedMessagesAnalyticsProvider = DoubleCheck.provider((Provider) (pinnedMessagesAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          175)));
      userCategorizationAnalyticsProvider = DoubleCheck.provider((Provider) (userCategorizationAnalyticsImplProvider = new SwitchingProvider(singletonCImpl,
          176)));
      workDomainFlowRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 177));
      pttAutoAddRemoveProvider = DoubleCheck.provider((Provider) (pttAutoAddRemoveImplProvider = new SwitchingProvider(singletonCImpl, 178)));
      recentContactStoreProvider = new SwitchingProvider<>(singletonCImpl, 179);
      bootCompletedWorkerFactoryProvider = SingleCheck.provider(com.seldezo.ui.BootCompletedWorker_AssistedFactory_Impl.createFactoryProvider(new com.seldezo.ui.BootCompletedWorker_Factory(bootCompletedHelperProvider, loggerProvider, timeProvider)));
    }

    private Provider<com.seldezo.ui.BootCompletedWorkerFactory> bootCompletedWorkerFactoryProvider;

    private Map<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return java.util.Collections.<String, javax.inject.Provider<androidx.hilt.work.WorkerAssistedFactory<? extends androidx.work.ListenableWorker>>>singletonMap("com.seldezo.ui.BootCompletedWorker", (javax.inject.Provider) bootCompletedWorkerFactoryProvider);
    }

    private androidx.hilt.work.HiltWorkerFactory hiltWorkerFactory() {
      return androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * The application object is created by the platform, not by this graph. Its fields are
     * therefore filled here after construction.
     */
    @Override
    public void injectMainApplication(MainApplication mainApplication) {
      injectMainApplication2(mainApplication);
    }

    @Override
    public void injectPowerOffReceiver(PowerOffReceiver powerOffReceiver) {
      injectPowerOffReceiver2(powerOffReceiver);
    }

    @Override
    public void injectHeadsetButtonReceiver(HeadsetButtonReceiver headsetButtonReceiver) {
      injectHeadsetButtonReceiver2(headsetButtonReceiver);
    }

    /**
     * Hands out the same AppInitDelayedAction that the config and PTT receivers get injected,
     * assuming appInitQueueProvider caches its value.
     */
    @Override
    public AppInitDelayedAction delayedAction() {
      return appInitQueueProvider.get();
    }

    @Override
    public GetActiveAccountUseCase getActiveAccount() {
      return currentAccountProvider.get();
    }

    @Override
    public ImportAccountsUseCase importAccounts() {
      return importAccountsUseCase();
    }

    @Override
    public Logger logger() {
      return loggerProvider.get();
    }

    @Override
    public PluginRegistry pluginRegistry() {
      return PluginRegistryProvider.get();
    }

    @Override
    public RemoveAllAccountsUseCase removeAllAccounts() {
      return removeAllAccountsUseCase();
    }

    @Override
    public DisplayNames createDisplayNames() {
      return displayNamesProvider.get();
    }

    @Override
    public PttBus createPttBus() {
      return pttBusProvider.get();
    }

    @Override
    public void injectAppConfigReceiver(AppConfigReceiver appConfigReceiver) {
      injectAppConfigReceiver2(appConfigReceiver);
    }

    @Override
    public void injectBootCompletedReceiver(BootCompletedReceiver bootCompletedReceiver) {
      injectBootCompletedReceiver2(bootCompletedReceiver);
    }

    @Override
    public void injectPttButtonReceiver(PttButtonReceiver pttButtonReceiver) {
      injectPttButtonReceiver2(pttButtonReceiver);
    }

    @Override
    public void injectWidgetProvider(WidgetProvider widgetProvider) {
      injectWidgetProvider2(widgetProvider);
    }

    @Override
    public CanCurrentUserSpeakInChannelUseCase createUseCase() {
      return channelSpeakPermissionUseCase();
    }

    @Override
    public void injectNotificationIconReceiver(NotificationIconReceiver notificationIconReceiver) {
      injectNotificationIconReceiver2(notificationIconReceiver);
    }

    /**
     * Returning an empty set means this graph contributes no value for that flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call returns a new builder. Every child component it builds shares this singleton
     * component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    private MainApplication injectMainApplication2(MainApplication instance) {
      MainApplication_MembersInjector.injectSeldezo(instance, seldezoProvider.get());
      MainApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Receivers are instantiated by the platform, so dependencies are pushed into their fields.
     * This must run before the receiver uses them.
     */
    private PowerOffReceiver injectPowerOffReceiver2(PowerOffReceiver instance) {
      PowerOffReceiver_MembersInjector.injectEmergency(instance, emergencyProvider.get());
      PowerOffReceiver_MembersInjector.injectBleClient(instance, bleClientProvider.get());
      PowerOffReceiver_MembersInjector.injectAccounts(instance, accountsProvider.get());
      return instance;
    }

    private HeadsetButtonReceiver injectHeadsetButtonReceiver2(HeadsetButtonReceiver instance) {
      HeadsetButtonReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
      HeadsetButtonReceiver_MembersInjector.injectCrypto(instance, cryptoProvider.get());
      HeadsetButtonReceiver_MembersInjector.injectPlantronicsIntentProcessorUseCase(instance, new com.seldezo.platform.buttons.PlantronicsIntentProcessor(singletonCImpl.pttButtonsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.messageManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider)));
      HeadsetButtonReceiver_MembersInjector.injectCustomVendorSpecificIntentProcessorUseCase(instance, new com.seldezo.platform.buttons.VendorSpecificIntentProcessor(singletonCImpl.emergencyProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider)));
      HeadsetButtonReceiver_MembersInjector.injectCodaWheelIntentProcessorUseCase(instance, new com.seldezo.platform.buttons.CodaIntentProcessor(singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider)));
      HeadsetButtonReceiver_MembersInjector.injectBlackListInricoB01UseCase(instance, blackListInricoB01UseCase());
      return instance;
    }

    private AppConfigReceiver injectAppConfigReceiver2(AppConfigReceiver instance) {
      AppConfigReceiver_MembersInjector.injectLogger(instance, loggerProvider.get());
      AppConfigReceiver_MembersInjector.injectMdmConfigManager(instance, mdmConfigManagerProvider.get());
      AppConfigReceiver_MembersInjector.injectAppInitDelayedAction(instance, appInitQueueProvider.get());
      return instance;
    }

    private BootCompletedReceiver injectBootCompletedReceiver2(BootCompletedReceiver instance) {
      BootCompletedReceiver_MembersInjector.injectHelper(instance, bootCompletedHelperProvider.get());
      return instance;
    }

    private PttButtonReceiver injectPttButtonReceiver2(PttButtonReceiver instance) {
      PttButtonReceiver_MembersInjector.inject_logger(instance, loggerProvider.get());
      // The provider itself is injected, not a value. The receiver can then obtain a key processor
      // on each use instead of holding one from injection time.
      PttButtonReceiver_MembersInjector.inject_pttKeyProcessorProvider(instance, keyProcessorProvider);
      // DoubleCheck.lazy defers building PluginRegistry until the receiver first calls get().
      // After that it returns the same value, so a receiver that never needs the registry never
      // triggers its construction.
      PttButtonReceiver_MembersInjector.inject_pluginRegistryProvider(instance,
          DoubleCheck.lazy(PluginRegistryProvider));
      // Diagnostics are deferred the same way, built only when first asked for and then kept.
      PttButtonReceiver_MembersInjector.inject_diagnosticsProvider(instance,
          DoubleCheck.lazy(diagnosticsProvider));
      PttButtonReceiver_MembersInjector.inject_appInitDelayedAction(instance, appInitQueueProvider.get());
      return instance;
    }

    private WidgetProvider injectWidgetProvider2(WidgetProvider instance) {
      WidgetProvider_MembersInjector.injectLogger(instance, loggerProvider.get());
      // Deferred access keeps WidgetManager from being built during injection. Because
      // widgetManagerProvider is cached, the Lazy yields the shared instance.
      WidgetProvider_MembersInjector.injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetManagerProvider));
      return instance;
    }

    private NotificationIconReceiver injectNotificationIconReceiver2(NotificationIconReceiver instance) {
      // Both notification helpers are deferred. A receiver handling an unrelated action never
      // builds them.
      NotificationIconReceiver_MembersInjector.inject_messageNotificationHelperProvider(instance,
          DoubleCheck.lazy(notificationIntentsProvider));
      NotificationIconReceiver_MembersInjector.inject_helperProvider(instance, DoubleCheck.lazy(notificationIconHelperProvider));
      return instance;
    }

    /**
     * One provider class serves many bindings, and the integer id selects which binding an
     * instance produces. This replaces a separate provider class per binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      /**
       * Fields of the component are read only when a case runs, not when this provider is created.
       * Component fields can therefore be assigned in any order, as long as none is requested
       * before it is set.
       */
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed per instance, so a given SwitchingProvider always builds the same kind of
       * object.
       */
      /**
       * Fixed at construction and never changes. It must be one of the case labels handled below,
       * or get1 throws.
       */
      /**
       * Set once at construction; it decides which binding every get() call yields.
       */
      /**
       * Fixed at construction. Two providers with the same id produce the same binding, but each
       * keeps no cache unless wrapped in DoubleCheck.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

            /*
             * One class serves every binding, and the id chosen at creation picks the binding. The id
             * must match the element type of the field it backs. The (T) casts are unchecked, so a
             * mismatch compiles and fails later with a ClassCastException at the caller, not here.
             */
            /**
             * Builds a new object for ids 0 through 99 on every call. This method does no caching
             * itself; reuse comes only from whatever wraps this provider.
             */
            private T get0() {
                switch (id) {
                    case 0: // com.seldezo.sdk.Seldezo
                        // Eager arguments such as logger, accounts, contact manager, emergency and
                        // sign-in manager are built before Seldezo. messageEnvironment is deferred
                        // behind DoubleCheck.lazy. messageManager, sendLocationController,
                        // historyPlayer, the foreground service, the push processor, adhocs,
                        // analytics and the history list are passed as providers. The raw
                        // javax.inject.Provider casts hand over the provider object itself
                        // unresolved.
                        return (T) new com.seldezo.sdk.Seldezo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.starterProvider.get(), new com.seldezo.platform.analytics.BasicAnalyticsStarter(singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.customizationsProvider, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.provideAnalyticsProvider, singletonCImpl.pttBusProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.emergencyProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get(), (javax.inject.Provider) singletonCImpl.sendLocationControllerProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.messageNotificationManagerProvider.get(), singletonCImpl.diagnosticsProvider.get(), singletonCImpl.contactManagerProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.provideHistoryListProvider, (javax.inject.Provider) singletonCImpl.historyManagerProvider, singletonCImpl.provideForegroundServiceProvider, singletonCImpl.pushNotificationProcessorProvider, singletonCImpl.permissionsProvider.get(), singletonCImpl.notificationStatusEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.adhocsProvider, singletonCImpl.seldezoContactMapperProvider.get());
                    case 1: // com.seldezo.ui.AppLifecycleManager
                        // Almost every collaborator is wrapped in DoubleCheck.lazy. Constructing
                        // this manager therefore builds only the config entries, service locator,
                        // logger, config, storage, time, power manager, busy status, paths and
                        // language manager up front. Network, audio, Bluetooth, USB and UI objects
                        // wait until first use. languageManagerProvider is passed both resolved
                        // and lazy, and both read the same field. Optional.empty() supplies no
                        // value for that optional parameter.
                        return (T) new com.seldezo.ui.AppLifecycleManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigEntryLightThemeProvider.get(), singletonCImpl.provideConfigEntryFontBoostProvider.get(), singletonCImpl.provideConfigEntryFixedOrientationProvider.get(), singletonCImpl.serviceLocatorProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.appStarterProvider), DoubleCheck.lazy(singletonCImpl.pttButtonsProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.badgeNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.busyStatusUseCaseProvider.get(), DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.keyProcessorProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), (javax.inject.Provider) singletonCImpl.currentAccountProvider, (javax.inject.Provider) singletonCImpl.appInitQueueProvider, singletonCImpl.messageEnvironmentProvider, singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.bluetoothDiscoveryReceiverProvider), DoubleCheck.lazy(singletonCImpl.bluetoothConnectionStateReceiverProvider), DoubleCheck.lazy(singletonCImpl.widgetManagerProvider), DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.provideConsumerUpsellManagerProvider), DoubleCheck.lazy(singletonCImpl.readUsbUseCaseProvider), DoubleCheck.lazy(singletonCImpl.dispatchEventHandlerProvider), singletonCImpl.pathsProvider.get(), singletonCImpl.languageManagerProvider.get(), Optional.empty(), singletonCImpl.provideMessageImageLoaderProvider, DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider), (javax.inject.Provider) singletonCImpl.dispatchNotificationDependencyProvider, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.bluetoothManagerProvider), singletonCImpl.provideHttpClientProvider, singletonCImpl.usbReceiverProvider, new com.seldezo.platform.buttons.HardwareKeyIdentifierSelector(singletonCImpl.iSafeHardwareIdentifierProvider, singletonCImpl.catHardwareIdentifierProvider, singletonCImpl.inricoHardwareIdentifierProvider, singletonCImpl.ruggearHardwareIdentifierProvider, singletonCImpl.siyataHardwareIdentifierProvider, singletonCImpl.seuicHardwareIdentifierProvider, singletonCImpl.sonimHardwareIdentifierProvider, singletonCImpl.unidenHardwareIdentifierProvider, singletonCImpl.spectralLinkHardwareIdentifierProvider, singletonCImpl.zebraHardwareIdentifierProvider, singletonCImpl.teloHardwareIdentifierProvider, singletonCImpl.gen2WaveHardwareIdentifierProvider), (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider, DoubleCheck.lazy(singletonCImpl.historyRetentionIntegrationProvider), singletonCImpl.clientControllerProvider, DoubleCheck.lazy(singletonCImpl.bleClientProvider), singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.settingsRepositoryProvider));
                    // Cases 2 to 4 take no dependencies, so any constructor can resolve them
                    // eagerly without starting a cycle.
                    case 2:
                        return (T) new com.seldezo.ui.config.ThemeConfig();
                    case 3:
                        return (T) new com.seldezo.ui.config.FontBoostConfig();
                    case 4:
                        return (T) new com.seldezo.ui.config.FixedOrientationConfig();
                    case 5:
                        // Only logger, config, paths and language manager are built before the
                        // locator; everything else is deferred. LanguageManagerImpl holds
                        // uiManager and signInManager lazily, so the eager language-manager lookup
                        // pulls in little. selectedContactNavigator is passed as a provider, not a
                        // Lazy.
                        return (T) new com.seldezo.core.ServiceLocator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.pathsProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.timeProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.mdmConfigManagerProvider),
                                (javax.inject.Provider) singletonCImpl.selectedContactNavigatorProvider,
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                                DoubleCheck.lazy(singletonCImpl.iapSeldezoWorkClientProvider),
                                DoubleCheck.lazy(singletonCImpl.sppClientProvider),
                                singletonCImpl.provideAnalyticsProvider,
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.overlaysProvider),
                                DoubleCheck.lazy(singletonCImpl.coreClientProvider),
                                DoubleCheck.lazy(singletonCImpl.notificationIntentsProvider),
                                DoubleCheck.lazy(singletonCImpl.badgeNotificationManagerProvider));
                    case 6:
                        // No dependencies. Most constructors resolve the logger eagerly, so it
                        // must stay free of graph lookups.
                        return (T) new LoggerImpl();
                    case 7:
                        // Needs the three config entries and the logger up front. Optional.empty()
                        // leaves the fourth parameter without a value.
                        return (T) new ConfigStore(singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(), Optional.empty(),
                                singletonCImpl.loggerProvider.get());
                    case 8:
                        return (T) new AndroidPathsProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 9:
                        // uiManager and signInManager stay lazy. AppUiManager also takes
                        // languageManager lazily, so neither of the two has to exist before the
                        // other.
                        return (T) new LanguageManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
                    case 10:
                        // Only logger, crypto, time and uiRunner are resolved now; the rest waits
                        // for first use. provideCoroutineMain() is called afresh each time this
                        // case runs.
                        return (T) new AppUiManager(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.temporaryProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.smallProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.largeProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                singletonCImpl.messageEnvironmentProvider,
                                DoubleCheck.lazy(singletonCImpl.ssoCustomTabsControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.customTabsSeldezoWorkControllerProvider),
                                singletonCImpl.uiRunnerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 11: // com.seldezo.ui.pttbus.PttBusImpl
                        // Depends only on the logger and the main coroutine context. Many
                        // constructors resolve pttBus eagerly, which stays cheap only while this
                        // constructor stays this small.
                        return (T) new com.seldezo.ui.pttbus.PttBusImpl(singletonCImpl.loggerProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 12: // com.seldezo.platform.AudioRouter
                        // audioRoutingPolicy(), usbAudioHelper(), headsetDetector() and
                        // audioFocusHelper() are method calls made during this construction, not
                        // provider fields. The USB data source is handed over as an unresolved
                        // provider.
                        return (T) new com.seldezo.platform.AudioRouter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.powerManagerProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.bleClientProvider), singletonCImpl.bluetoothDisconnectionAlertsProvider.get(), new com.seldezo.ui.MediaButtonHandler(singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), singletonCImpl.provideAudioManagerProvider), singletonCImpl.usbDataSourceProvider, new com.seldezo.audio.AudioSilencePlayer(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope(), singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get()), new com.seldezo.audio.AudioSilencePlayer(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAudioManagerProvider, CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope(), singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get()), singletonCImpl.scoController());
                    case 13:
                        // Resolves starterProvider eagerly. That is the same field the Seldezo
                        // constructor reads.
                        return (T) new AppRunner(singletonCImpl.starterProvider.get());
                    case 14:
                        // Diagnostics is lazy, so creating the reporter builds nothing else until
                        // first use.
                        return (T) new DiagnosticsReporter(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 15:
                        return (T) new com.seldezo.core.DeviceDiagnostics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.busyStatusUseCaseProvider.get());
                    case 16:
                        // Accounts is lazy here, and AccountsImpl takes customizations lazily as
                        // well. Neither construction needs the other.
                        return (T) new com.seldezo.core.ServerCustomizations(DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 17:
                        // Only time, config and crypto are built first. Recents, storage, contact
                        // list and the other collaborators wait until first use.
                        return (T) new com.seldezo.client.accounts.AccountsImpl(DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactListProvider));
                    case 18: // com.seldezo.client.recents.RecentsManager
                        // contactListProvider and accountSettingsProvider are resolved eagerly, so
                        // they, and whatever they resolve eagerly, exist before RecentsManager.
                        // historyManager stays lazy; HistoryManager resolves many dependencies
                        // eagerly.
                        return (T) new com.seldezo.client.recents.RecentsManager(singletonCImpl.provideConfigProvider.get(), singletonCImpl.contactListProvider.get(), singletonCImpl.accountSettingsProvider.get(), DoubleCheck.lazy(singletonCImpl.persistingStorageProvider), DoubleCheck.lazy(singletonCImpl.cryptoProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.recentsDependencyProvider));
                    case 19:
                        // Resolves contactManagerProvider eagerly. Storage, crypto and display
                        // names are deferred.
                        return (T) new com.seldezo.contacts.ContactListProviderImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                singletonCImpl.contactManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
                    case 20:
                        return (T) new PrefsFileStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get());
                    case 21:
                        return (T) new com.seldezo.crypto.CryptoImpl();
                    case 22:
                        // accountsProvider is neither resolved nor wrapped in a Lazy. Every get()
                        // inside the manager goes straight through that field's provider.
                        // activeAccount and config are built first.
                        return (T) new ContactManagerImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.accountsProvider,
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                singletonCImpl.activeAccountProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider));
                    case 23:
                        // Everything except context, logger, dispatch and push notifications is
                        // deferred; adhocs and packetParser arrive as raw providers. Resolving
                        // dispatchProvider here builds the dispatch object while this environment
                        // is still under construction. That chain stays finite only because
                        // DispatchImpl and DispatchApiConnectionImpl keep the environment
                        // unresolved.
                        return (T) new com.seldezo.client.core.network.NetworkCoreEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.supernodesProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.serverCoreProvider), singletonCImpl.adhocsProvider,
                                singletonCImpl.dispatchProvider.get(),
                                (javax.inject.Provider) singletonCImpl.packetParserProvider,
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                singletonCImpl.providePushNotificationsProvider.get());
                    case 24:
                        // Both dependencies are lazy, so the monitor can be created before pttBus
                        // or diagnostics exist.
                        return (T) new QualityOfServiceMonitor(DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 25:
                        // Favorites stays lazy here, while FavoritesImpl resolves
                        // networkEnvironment and accounts eagerly. userCategorizationManager is
                        // built first. packetParser arrives as a provider.
                        return (T) new NetworkRouter(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.favoritesProvider),
                                singletonCImpl.userCategorizationManagerProvider.get(),
                                (javax.inject.Provider) singletonCImpl.packetParserProvider);
                    case 26:
                        // Network environment, accounts, pttBus and Firebase config exist before
                        // FavoritesImpl; only analytics is deferred.
                        return (T) new FavoritesImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(),
                                singletonCImpl.provideFireBaseConfigProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.networkEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
                    case 27:
                        // The static module method decides what instance is returned. Nothing from
                        // the graph is passed in.
                        return (T) SingletonDependencies_Companion_ProvideFireBaseConfigFactory.provideFireBaseConfig();
                    case 28:
                        return (T) SingletonDependencies_Companion_ProvideAnalyticsFactory.provideAnalytics();
                    case 29:
                        return (T) new com.seldezo.ui.introflow.UserCategorizationSurvey();
                    case 30:
                        // Needs only the logger. NetworkCoreEnvironmentImpl, NetworkRouter and
                        // ServerConnection receive the provider itself and call get() when they
                        // need a parser.
                        return (T) new PacketParser(singletonCImpl.loggerProvider.get());
                    case 31:
                        // Config, crypto, time, accounts, session environment, busy status, PTT
                        // analytics and language manager are built first. messageManager stays
                        // lazy, and MessageManagerImpl holds messageEnvironment lazily too, so the
                        // two never force each other during construction.
                        return (T) new com.seldezo.client.core.messages.ClientMessageEnvironment(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.sessionEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy((Provider) singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.busyStatusUseCaseProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.onlineStatusControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                singletonCImpl.pttAnalyticsProvider.get(), singletonCImpl.languageManagerProvider.get());
                    case 32:
                        // No dependencies. Nearly every time-aware constructor resolves the time
                        // source eagerly.
                        return (T) new SystemTimeSource();
                    case 33:
                        // pttBusProvider is passed twice, once resolved and once lazy; both read
                        // the same field. onlineStatusController is built before this environment.
                        return (T) new com.seldezo.client.core.session.SessionEnvironmentImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.commandRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 34: // com.seldezo.core.OnlineStatusController
                        // Chatbot onboarding is deferred. Its use case needs activeAccount
                        // eagerly, which the lazy wrapper postpones as well.
                        return (T) new com.seldezo.core.OnlineStatusController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.isChatbotOnboardingInProgressUseCaseProvider));
                    case 35: // com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingInProgressUseCase
                        // chatbotOnboardingRepository() is called once per construction of this
                        // use case.
                        return (T) new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingInProgressUseCase(new com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase(SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.introFlowUseCaseProvider.get()), singletonCImpl.currentAccountProvider.get());
                    case 36:
                        // The inactivity timer and shifts are passed as providers. Accounts,
                        // customizations and network environment are lazy. Building the sign-in
                        // manager therefore needs only uiRunner and config.
                        return (T) new SignInManagerImpl(singletonCImpl.provideInactivityTimerProvider,
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.shiftsProvider, DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
                    case 37:
                        return (T) SingletonDependencies.Companion.provideInactivityTimer();
                    case 38: // com.seldezo.ui.shareddevices.ShiftManager
                        // A new StatusHelper is created here for this manager alone, and
                        // provideMainScope() is called afresh each time. signInWorkflowFactory
                        // arrives unresolved. The other providers passed without get() are
                        // resolved only when the manager uses them.
                        return (T) new com.seldezo.ui.shareddevices.ShiftManager(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.emergencyProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.powerManagerProvider.get(), (javax.inject.Provider) singletonCImpl.signInWorkflowFactoryImplProvider, new com.seldezo.client.core.status.ClientStatusUpdater(), singletonCImpl.pttBusProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.adhocsProvider, singletonCImpl.provideHistoryListProvider, new com.seldezo.ui.profile.NetworkProfileUpdaterImpl(singletonCImpl.accountsProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(), new com.seldezo.client.core.status.ClientStatusResetListener(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.contactListProvider.get(), new com.seldezo.ui.profile.ProfileUpdateFactoryImpl(singletonCImpl.networkEnvironmentProvider.get()), singletonCImpl.commandRunnerProvider.get(), singletonCImpl.provideAnalyticsProvider), singletonCImpl.provideAnalyticsProvider, new com.seldezo.client.core.supernode.SupernodeDialogueFactory(singletonCImpl.networkEnvironmentProvider.get()), singletonCImpl.messageEnvironmentProvider.get(), CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope());
                    case 39: // com.seldezo.client.core.emergencies.EmergencyManager
                        // Network environment, UI manager, display names, language manager and
                        // time are built before EmergencyImpl. Everything else is lazy or passed
                        // as a provider.
                        return (T) new com.seldezo.client.core.emergencies.EmergencyManager(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), DoubleCheck.lazy(singletonCImpl.cryptoProvider), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.provideAlerterProvider, singletonCImpl.shiftsProvider, singletonCImpl.provideAudioManagerProvider, singletonCImpl.messageManagerProvider, (javax.inject.Provider) singletonCImpl.sendLocationControllerProvider, singletonCImpl.emergencyControllerProvider, singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 40:
                        // The alerter stays lazy and config is passed as an unresolved provider,
                        // so the navigator can be built before either.
                        return (T) new SelectedContactNavigator(DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.provideConfigProvider);
                    case 41: // com.seldezo.ui.AlertController
                        // messageManager stays lazy, while MessageManagerImpl resolves
                        // provideAlerterProvider eagerly. The wave alert player arrives as a
                        // provider.
                        return (T) new com.seldezo.ui.AlertController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(), new com.seldezo.ui.NotificationToast(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get()), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.systemVibratorProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), (javax.inject.Provider) singletonCImpl.waveAlertPlayerProvider, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
                    case 42:
                        // languageManager and the temporary profile cache are passed as providers,
                        // so only the active account is built first.
                        return (T) new com.seldezo.client.core.ContactDisplayNames(singletonCImpl.activeAccountProvider.get(),
                                singletonCImpl.languageManagerProvider, singletonCImpl.temporaryProfileCacheProvider);
                    case 43:
                        // Holds accounts only lazily. Many constructors resolve the active account
                        // eagerly without that building accounts.
                        return (T) new com.seldezo.accounts.ActiveAccountProvider(DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 44:
                        // The permanent profile cache is deferred to first use.
                        return (T) new ProfileManagerImpl(DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider));
                    case 45:
                        return (T) new com.seldezo.contacts.profiles.DiskProfileCache();
                    case 46:
                        return (T) new PhoneCallStateMonitorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get());
                    case 47:
                        return (T) new SystemVibrator(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 48: // com.seldezo.client.core.MessageManagerImpl
                        // Alerter, accounts, config, command runner, crypto, time, UI manager,
                        // busy status and PTT analytics exist before this manager. voxController
                        // must stay an unresolved provider because VoxController resolves
                        // messageManagerProvider eagerly. messageDeliveryHelper() is called during
                        // construction.
                        return (T) new com.seldezo.client.core.MessageManagerImpl(singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), (javax.inject.Provider) singletonCImpl.androidTtsProvider, singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.commandRunnerProvider.get(), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.emergencyProvider), DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider), DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider), singletonCImpl.uiManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), (javax.inject.Provider) singletonCImpl.voxControllerProvider, new com.seldezo.ui.chatbotOnboarding.domain.OnboardingFollowUp(singletonCImpl.currentAccountProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.contactSelectorProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideAudioManagerProvider.get())), (javax.inject.Provider) singletonCImpl.historyManagerProvider);
                    case 49:
                        // MessageManagerImpl receives the TTS provider unresolved, so this object
                        // is built only when text-to-speech is requested.
                        return (T) new com.seldezo.tts.AndroidTts(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 50: // com.seldezo.client.core.CommandLoop
                        // Diagnostics is lazy; logger, power manager and time are built first.
                        return (T) new com.seldezo.client.core.CommandLoop(singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 51: // com.seldezo.platform.audio.CodecFactoryImpl
                        return (T) new com.seldezo.platform.audio.CodecFactoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
                    case 52:
                        // Diagnostics is lazy, so the tracker can be created before diagnostics
                        // exists.
                        return (T) new com.seldezo.lifecycle.ForegroundActivityTrackerImpl(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 53:
                        // Power manager, contact manager and emergency are all deferred; only
                        // logger and time are built first.
                        return (T) new ChannelAutoDisconnectManager(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
                    case 54:
                        // Online status and active account are built first. Navigator and
                        // emergency stay lazy; resolving them eagerly here would build them before
                        // every eager consumer of busy status.
                        return (T) new BusyStatusUseCase(singletonCImpl.provideConfigProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(),
                                singletonCImpl.activeAccountProvider.get(), DoubleCheck.lazy((Provider) singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
                    case 55:
                        // Analytics is passed as a provider; the phone-call state monitor is built
                        // first.
                        return (T) new com.seldezo.analytics.PttErrorTracker(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.timeProvider.get(), singletonCImpl.phoneCallStateMonitorProvider.get());
                    case 56:
                        // Resolves messageManagerProvider eagerly, so MessageManagerImpl is built
                        // before VoxController. This works only while MessageManagerImpl keeps the
                        // vox provider unresolved during its own construction.
                        return (T) new VoxController(singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.messageManagerProvider.get(),
                                singletonCImpl.provideAudioManagerProvider.get(),
                                singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get());
                    case 57:
                        // Receives the wave file provider itself and can request wave file objects
                        // on demand instead of holding one.
                        return (T) new com.seldezo.audio.WaveAlertPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.timeProvider.get(),
                                (javax.inject.Provider) singletonCImpl.waveFileImplProvider);
                    case 58:
                        return (T) new WaveFileImpl();
                    case 59:
                        // The location manager is built first; accounts stay lazy.
                        return (T) new SendLocationController(singletonCImpl.locationManagerProvider.get(),
                                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                singletonCImpl.uiRunnerProvider.get());
                    case 60: // com.seldezo.platform.location.LocationManagerImpl
                        // A new LocationClient is created for each LocationManagerImpl and is not
                        // shared through the graph.
                        return (T) new com.seldezo.platform.location.LocationManagerImpl(new com.seldezo.platform.location.BaseLocationTrackerFactory());
                    case 61: // com.seldezo.platform.EmergencyController
                        // Everything except analytics is resolved now, so UI manager, permissions
                        // and message environment exist before this helper.
                        return (T) new com.seldezo.platform.EmergencyController(singletonCImpl.uiManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider, singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get());
                    case 62:
                        // Both config and diagnostics are lazy, so the permissions object can be
                        // created before either.
                        return (T) new AndroidPermissions(DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 63:
                        // Resolves shiftsProvider eagerly, unlike SignInManagerImpl, which holds
                        // shifts as a provider.
                        return (T) new com.seldezo.client.core.session.SignInWorkflowFactoryImpl(singletonCImpl.accountsProvider.get(),
                                singletonCImpl.customizationsProvider.get(), singletonCImpl.shiftsProvider.get());
                    case 64: // com.seldezo.client.core.AdhocManager
                        // The alerter and online status are built first. The remaining
                        // collaborators stay lazy.
                        return (T) new com.seldezo.client.core.AdhocManager(singletonCImpl.loggerProvider.get(), singletonCImpl.provideAlerterProvider.get(), DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.commandRunnerProvider), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), singletonCImpl.onlineStatusControllerProvider.get());
                    case 65:
                        // The module method creates the list. Most consumers take
                        // provideHistoryListProvider unresolved rather than an instance.
                        return (T) SingletonDependencies.Companion.provideHistoryList();
                    case 66: // com.seldezo.ui.introflow.domain.IntroFlowUseCase
                        // inviteCoworkersCoordinator(), introAnalyticsUseCase() and
                        // providePermissionsPrimingConfig() run once per construction of this use
                        // case.
                        return (T) new com.seldezo.ui.introflow.domain.IntroFlowUseCase(singletonCImpl.currentAccountProvider.get(), singletonCImpl.signInManagerProvider.get(), SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.permissionsProvider.get(), singletonCImpl.userCategorizationManagerProvider.get(), new com.seldezo.ui.linkinvitecoworkers.domain.SignedInInviteEligibility(singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get()), new com.seldezo.ui.introflow.domain.ShouldShowConsoleDesktopAsoFlowUseCase(SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.accountsProvider.get(), singletonCImpl.signInManagerProvider.get()), singletonCImpl.introFlowRepositoryProvider.get());
                    case 67:
                        // No dependencies.
                        return (T) new com.seldezo.ui.introflow.model.IntroFlowRepository();
                    case 68: // com.seldezo.platform.plugins.PlugInRegistry
                        // plugInEnvironment stays lazy; PlugInEnvironmentImpl holds the registry
                        // lazily as well.
                        return (T) new com.seldezo.platform.plugins.PlugInRegistry(DoubleCheck.lazy(singletonCImpl.plugInEnvironmentProvider), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 69: // com.seldezo.platform.plugins.PlugInEnvironmentImpl
                        // A new ViewLocalizer is created per construction. bleClientHelper() is
                        // called here. Shifts, sign-in, message manager and uiRunner are built
                        // first; accounts arrives as a raw provider.
                        return (T) new com.seldezo.platform.plugins.PlugInEnvironmentImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider), new com.seldezo.core.PttButtonRegistry(DoubleCheck.lazy(singletonCImpl.bleClientProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider)), singletonCImpl.provideHttpClientProvider, DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.keyProcessorProvider), singletonCImpl.provideAnalyticsProvider, singletonCImpl.shiftsProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.messageManagerProvider.get(), new com.seldezo.core.ViewLocalizer(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider);
                    case 70:
                        // uiManager is deferred, so notifications can be wired before the UI
                        // manager exists.
                        return (T) new com.seldezo.plugins.PlugInNotificationManagerImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 71:
                        // Resolves pttButtonsProvider eagerly, while PttButtonListImpl holds
                        // bleClientProvider lazily. The key processor and the SDK connection stay
                        // lazy here.
                        return (T) new com.seldezo.platform.BluetoothLeClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                singletonCImpl.powerManagerProvider.get());
                    case 72:
                        return (T) new com.seldezo.pttbuttons.PttButtonsImpl(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.bleClientProvider));
                    case 73: // com.seldezo.pttbuttons.PttButtonManager3
                        // pttButtons, navigator, uiRunner, logger, config, time and power manager
                        // are built first. Audio manager, message manager, foreground tracker and
                        // SDK helper arrive as providers; pttBus, voice commands and diagnostics
                        // are lazy.
                        return (T) new com.seldezo.pttbuttons.PttButtonManager3(singletonCImpl.pttButtonsProvider.get(), singletonCImpl.provideAudioManagerProvider, singletonCImpl.contactSelectorProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.foregroundActivityTrackerProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.powerManagerProvider.get(), singletonCImpl.provideSdkHelperProvider, DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 74:
                        return (T) SingletonDependencies.Companion.provideSdkHelper();
                    case 75:
                        // The transcriber is lazy and voxController is a provider, so building the
                        // handler creates neither. The IO dispatcher is fetched per construction.
                        return (T) new com.seldezo.speech.VoiceCommandHandler(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.transcriberProvider),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pttBusProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy((Provider) singletonCImpl.selectedContactNavigatorProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider),
                                (javax.inject.Provider) singletonCImpl.voxControllerProvider,
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());
                    case 76:
                        // The HTTP file downloader arrives as a provider and is built only when a
                        // download is requested.
                        return (T) new com.seldezo.speech.WhisperTranscriber(SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pathsProvider.get(), (javax.inject.Provider) singletonCImpl.httpFileDownloaderProvider);
                    case 77:
                        // Holds the HTTP client provider itself, not a client instance.
                        return (T) new com.seldezo.network.HttpFileDownloader(singletonCImpl.provideHttpClientProvider);
                    case 78:
                        return (T) SingletonDependencies_Companion_ProvideHttpClientFactory.provideHttpClient();
                    case 79:
                        // The key processor, permissions, UI manager and audio manager arrive as
                        // raw providers, so none of them is built along with this manager.
                        return (T) new com.seldezo.ui.blueparrott.BlueParrottSdkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.keyProcessorProvider,
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.permissionsProvider, singletonCImpl.uiManagerProvider,
                                singletonCImpl.provideAudioManagerProvider,
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 80:
                        // Analytics and the foreground tracker are both passed unresolved.
                        return (T) new com.seldezo.analytics.AppClosedTracker(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.foregroundActivityTrackerProvider);
                    case 81: // com.seldezo.client.core.AlertHistoryFilter
                        return (T) new com.seldezo.client.core.AlertHistoryFilter();
                    case 82:
                        // Every argument, including the logger, is lazy. Constructing this manager
                        // builds nothing else.
                        return (T) new SupernodeManager(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.loggerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
                    case 83:
                        return (T) new com.seldezo.client.core.notifications.PendingNotificationManager(DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 84:
                        // The primary and secondary cores share this constructor shape. Each needs
                        // only the logger and a lazy power manager.
                        return (T) new com.seldezo.client.core.network.PrimaryNetworkCore(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
                    case 85:
                        return (T) new com.seldezo.client.core.network.SecondaryNetworkCore(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
                    case 86:
                        // The packet parser arrives as a provider and accounts stay lazy.
                        return (T) new com.seldezo.network.ServerConnection((javax.inject.Provider) singletonCImpl.packetParserProvider,
                                DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 87: // com.seldezo.client.core.dispatch.DispatchManager
                        // Resolves dispatchApiConnectionProvider eagerly.
                        // DispatchApiConnectionImpl receives dispatchProvider unresolved and must
                        // keep it that way. favoritesStore(), dispatchRouter() and
                        // dispatchNotificationController() are called again in
                        // DispatchApiConnectionImpl, so the two objects share those results only
                        // if the methods return the same object.
                        return (T) new com.seldezo.client.core.dispatch.DispatchManager(singletonCImpl.currentAccountProvider.get(), new com.seldezo.contacts.ContactListProvider2(singletonCImpl.accountsProvider.get()), new com.seldezo.client.core.messages.MessageParser(new com.seldezo.contacts.ContactListProvider2(singletonCImpl.accountsProvider.get()), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.cryptoProvider)), singletonCImpl.powerManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(), new com.seldezo.client.core.dispatch.DispatchHistoryRecorder(singletonCImpl.currentAccountProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.cryptoProvider.get()), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.messageManagerProvider, new com.seldezo.dispatch.DispatchChannelHandler(singletonCImpl.dispatchNotificationManagerProvider.get(), singletonCImpl.networkEnvironmentProvider), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.networkEnvironmentProvider, singletonCImpl.dispatchCallAnalyticsFactoryProvider.get(), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), singletonCImpl.provideMessageImageLoaderProvider, DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.pttBusProvider.get(), SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(), singletonCImpl.provideAudioManagerProvider, new com.seldezo.history.HistoryRecorder(singletonCImpl.provideHistoryListProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.cryptoProvider.get()));
                    case 88:
                        // Plugin notifications stay lazy. Display names, language, profile images,
                        // config, foreground tracker, UI manager and active account are built
                        // first.
                        return (T) new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.profileImageLoaderProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.foregroundActivityTrackerProvider.get(),
                                singletonCImpl.uiManagerProvider.get(), singletonCImpl.activeAccountProvider.get());
                    case 89:
                        // Adhocs is passed as a provider; only the active account is built first.
                        return (T) new ProfileImageLoader(singletonCImpl.activeAccountProvider.get(), singletonCImpl.adhocsProvider);
                    case 90: // com.seldezo.client.core.dispatch.DispatchApiConnectionImpl
                        // dispatchProvider is passed unresolved, which keeps the eager chain from
                        // NetworkCoreEnvironmentImpl through DispatchImpl to here from turning
                        // back on itself.
                        return (T) new com.seldezo.client.core.dispatch.DispatchApiConnectionImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), new com.seldezo.client.core.messages.MessageParser(new com.seldezo.contacts.ContactListProvider2(singletonCImpl.accountsProvider.get()), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.cryptoProvider)), singletonCImpl.dispatchProvider, singletonCImpl.loggerProvider.get(), new com.seldezo.client.core.dispatch.DispatchHistoryRecorder(singletonCImpl.currentAccountProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.cryptoProvider.get()), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.powerManagerProvider.get(), new com.seldezo.dispatch.DispatchChannelHandler(singletonCImpl.dispatchNotificationManagerProvider.get(), singletonCImpl.networkEnvironmentProvider), singletonCImpl.currentAccountProvider.get(), singletonCImpl.dispatchCallAnalyticsFactoryProvider.get(), singletonCImpl.pttBusProvider.get());
                    case 91:
                        // The factory holds nothing itself. Each create() resolves analytics,
                        // crypto and the active account at call time and wraps customizations in a
                        // new Lazy. Two calls with the same channelName therefore give two
                        // separate DispatchCallAnalytics objects.
                        return (T) new com.seldezo.dispatch.analytics.DispatchCallAnalytics.Factory2() {
                            @Override
                            public com.seldezo.dispatch.analytics.DispatchCallAnalytics create(String channelName) {
                                return new com.seldezo.dispatch.analytics.DispatchCallAnalytics(SwitchingProvider.this.singletonCImpl.provideAnalyticsProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.cryptoProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.activeAccountProvider.get(),
                                        DoubleCheck.lazy(SwitchingProvider.this.singletonCImpl.customizationsProvider),
                                        channelName);
                            }
                        };
                    case 92:
                        // The network environment and contact manager are deferred; the HTTP
                        // client arrives as a provider.
                        return (T) new com.seldezo.client.core.messages.PictureMessageLoader(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                singletonCImpl.provideHttpClientProvider,
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
                    case 93: // com.seldezo.client.history.HistoryDownloadQueue
                        // historyFetcher() and historyRecorder() are called once per
                        // construction of the queue.
                        return (T) new com.seldezo.client.history.HistoryDownloadQueue(new com.seldezo.history.HistoryAttachmentRecorder(singletonCImpl.provideHistoryListProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.recentsProvider.get()), new com.seldezo.history.HistoryRecorder(singletonCImpl.provideHistoryListProvider, singletonCImpl.currentAccountProvider.get(), singletonCImpl.recentsProvider.get(), singletonCImpl.cryptoProvider.get()));
                    case 94:
                        // Config and logger are built before the module method runs.
                        return (T) SingletonDependencies_Companion_ProvidePushNotificationsFactory.providePushNotifications(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get());
                    case 95:
                        // Only the logger is built first; storage, power manager, crypto and UI
                        // manager wait for first use.
                        return (T) new com.seldezo.client.accounts.AccountSettingsCache(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 96:
                        // Network environment, downloader, config, time, pttBus, diagnostics,
                        // audio manager, navigator and contact manager all exist before
                        // OfflineHistoryDownloader. offlineMessageAnalytics(), historyItemRecorder(),
                        // historyEntryRecorder() and historyRecorder() are called during construction.
                        return (T) new com.seldezo.history.OfflineHistoryDownloader(singletonCImpl.networkEnvironmentProvider.get(),
                                singletonCImpl.historyDownloaderProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.diagnosticsProvider.get(),
                                SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(),
                                singletonCImpl.provideAudioManagerProvider.get(), singletonCImpl.offlineMessageAnalytics(),
                                singletonCImpl.selectedContactNavigatorProvider.get(), singletonCImpl.contactManagerProvider.get(),
                                singletonCImpl.historyItemRecorder(), singletonCImpl.historyEntryRecorder(), singletonCImpl.historyRecorder());
                    case 97:
                        // Crypto and persisting storage are built first.
                        return (T) new com.seldezo.client.profiles.CrosslinkIconCache(singletonCImpl.cryptoProvider.get(),
                                singletonCImpl.persistingStorageProvider.get());
                    case 98: // com.seldezo.contacts.ContactTagCache
                        // No dependencies.
                        return (T) new com.seldezo.contacts.ContactTagCache();
                    case 99: // com.seldezo.core.bluetooth.BluetoothDisconnectionAlerts
                        // The network environment is resolved eagerly, so the full environment
                        // exists before this monitor. bluetoothDeviceIconUseCase() is called per
                        // construction.
                        return (T) new com.seldezo.core.bluetooth.BluetoothDisconnectionAlerts(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAlerterProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), new com.seldezo.platform.bluetooth.BluetoothDisconnectionTracker(singletonCImpl.provideAnalyticsProvider), singletonCImpl.networkEnvironmentProvider.get());
                    default:
                        // An id without a case is a wiring error. Throwing with the id fails at
                        // the first get() instead of returning null into a typed field.
                        throw new AssertionError(id);
                }
            }

      // Generated Hilt singleton component; SwitchingProvider builds the application's singleton objects by id.
      /*
       * Holds one field per binding and hands out SingletonC's objects. SwitchingProvider reaches back
       * into this instance to build each one.
       */
      /*
       * A single Provider class stands in for many bindings, and the id picks which one get()
       * builds. The unchecked (T) casts below are only sound if every id is paired with the field
       * whose type matches that case. A mismatched pairing fails later with a ClassCastException at
       * the caller, not here.
       */
      /**
       * Covers ids 100 to 179. Anything else in that method lands in the default branch.
       */
      private T get1() {
        switch (id) {
          case 100: // com.seldezo.core.usb.UsbDeviceManager
          // The UsbManager provider is passed unresolved, so UsbDeviceManager chooses when to
          // obtain it. The logger is resolved now, before the constructor runs.
          return (T) new UsbDeviceManager(singletonCImpl.provideUsbManagerProvider, singletonCImpl.loggerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 101:
          // No constructor here: the object comes from the module method on
          // SingletonDependencies.Companion, given the application context.
          return (T) SingletonDependencies.Companion.provideUsbManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 102: // com.seldezo.ui.notifications.MessageNotifier
          // DoubleCheck.lazy wraps a provider so that its first get() builds the object and later
          // calls return that same object. Each lazy-wrapped dependency is therefore not built
          // while MessageNotifier is constructed. The cast hands the notification UI helper
          // provider over as a javax.inject.Provider.
          return (T) new com.seldezo.ui.notifications.MessageNotifier(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), (javax.inject.Provider) singletonCImpl.dispatchNotificationDependencyProvider, singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.languageManagerProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.notificationIntentsProvider), CoroutineModule_Companion_ProvideMainScopeFactory.provideMainScope(), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 103: // com.seldezo.ui.notifications.NotificationIntents
          return (T) new NotificationIntents(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 104: // com.seldezo.client.profiles.ProfilePictureCacheManager
          return (T) new ProfilePictureCacheManager();

          case 105: // com.seldezo.sso.SsoSignInController
          return (T) new SsoSignInController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get());

          case 106: // com.seldezo.accounts.SeldezoWorkFlowController
          return (T) new com.seldezo.accounts.SeldezoWorkFlowController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 107: // com.seldezo.platform.MdmConfigManagerImpl
          // AccountRemover is created inline, so this instance is not shared with the one given to
          // AccountDeleter.
          return (T) new MdmConfigManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), new com.seldezo.accounts.AccountRemover(), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider));

          case 108: // com.seldezo.contacts.DefaultContactUpdater
          return (T) new DefaultContactUpdater(DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 109: // com.seldezo.iap.SubscriptionBilling
          // The HTTP client provider is passed as a provider, not a resolved value.
          // SubscriptionBilling calls get() itself, and each call goes back to that provider.
          // Logger, crypto and accounts are resolved eagerly, so they are built before this
          // object.
          return (T) new SubscriptionBilling(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.accountsProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.provideHttpClientProvider);

          case 110: // com.seldezo.iap.WorkIapBilling
          // Unlike SubscriptionBilling, this also resolves uiManager, languageManager and
          // analytics at construction time. Only the IAP client is deferred through a Lazy.
          return (T) new SeldezoWorkIapBilling(DoubleCheck.lazy(singletonCImpl.iapClientProvider), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.accountsProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHttpClientProvider, singletonCImpl.provideAnalyticsProvider.get());

          case 111: // com.seldezo.core.bluetooth.BluetoothSppManager
          // The buttons controller comes from a factory method on the component rather than from a
          // provider field. Diagnostics stays lazy, while the BLE client and PTT buttons are
          // resolved up front.
          return (T) new BluetoothSppManager(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttButtonsProvider.get(), singletonCImpl.blackListInricoB01UseCase(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 112: // com.seldezo.ui.AppStarter
          // The Optional argument is always empty in this component. AppStarter has to behave
          // correctly with that dependency absent.
          return (T) new AppStarter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.coreClientProvider), singletonCImpl.languageManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), singletonCImpl.timeProvider.get(), DoubleCheck.lazy(singletonCImpl.contactListProvider));

          case 113: // com.seldezo.client.core.CoreClient
          // This has the most dependencies in the file. Those resolved with get() (config,
          // alerter, accounts, clientHelper, uiManager, caches, logger, crypto, messageManager,
          // pinMessageProcessor, clientEvents, sessionState, userCategorization) must be buildable
          // without a CoreClient. Anything that needs CoreClient back can only be reached through
          // one of the Lazy arguments. Dagger rejects dependency cycles that are not broken by a
          // Lazy or Provider.
          return (T) new com.seldezo.client.core.CoreClient(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.pendingNotificationManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider), singletonCImpl.uiManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.onlineStatusControllerProvider.get(), DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), singletonCImpl.temporaryProfileCacheProvider.get(), singletonCImpl.permanentProfileCacheProvider.get(), DoubleCheck.lazy(singletonCImpl.commandRunnerProvider), DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider), singletonCImpl.provideMessageImageLoaderProvider, DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider), singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.emergencyProvider), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider), DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider), DoubleCheck.lazy(singletonCImpl.contactListProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), singletonCImpl.messageManagerProvider.get(), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.recentsDependencyProvider), singletonCImpl.pinMessageProcessorProvider.get(), DoubleCheck.lazy(singletonCImpl.shiftsProvider), singletonCImpl.historyRetentionIntegrationProvider.get(), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), DoubleCheck.lazy(singletonCImpl.adhocsProvider), DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.busyStatusUseCaseProvider.get(), singletonCImpl.userCategorizationManagerProvider.get(), new com.seldezo.ai.AiErrorHandler(singletonCImpl.aiErrorRepositoryProvider.get(), SingletonDependencies_Companion_ProvideJsonLibraryFactory.provideJsonLibrary()));

          case 114: // com.seldezo.pin.PinMessageProcessorImpl
          // Each construction calls provideScope() again. Whether that yields a shared scope is
          // decided by the module method, not here.
          return (T) new PinMessageProcessorImpl(SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 115: // com.seldezo.platform.history.HistoryRetentionController
          // History list and recents are passed as providers. HistoryRetentionController reads
          // them on demand instead of holding one resolved instance.
          return (T) new HistoryRetentionController(singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider, singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 116: // com.seldezo.ai.AiErrorRepository
          return (T) new AiErrorRepository();

          case 117: // com.seldezo.client.core.notifications.BadgeNotificationManager
          return (T) new BadgeNotificationManager();

          case 118: // com.seldezo.ui.AppInitQueue
          return (T) new AppInitQueue(SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.powerManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider));

          case 119: // com.seldezo.platform.BluetoothDiscoveryReceiver
          return (T) new com.seldezo.platform.BluetoothDiscoveryReceiver(new com.seldezo.core.bluetooth.DiscoveredDeviceHandler(singletonCImpl.permissionsProvider, singletonCImpl.bluetoothRepositoryProvider.get(), singletonCImpl.loggerProvider.get()), new com.seldezo.core.bluetooth.CompleteBluetoothConnectionImpl(singletonCImpl.provideAudioManagerProvider), new com.seldezo.core.bluetooth.DiscoveryFinishedHandler(singletonCImpl.bluetoothRepositoryProvider.get()), new com.seldezo.core.bluetooth.PairingFailedHandler(singletonCImpl.bluetoothRepositoryProvider.get(), new com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter(singletonCImpl.provideAnalyticsProvider)), singletonCImpl.provideConfigProvider.get(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 120: // com.seldezo.core.bluetooth.BluetoothRepository
          return (T) new BluetoothRepository(singletonCImpl.provideAudioManagerProvider, SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 121: // com.seldezo.platform.BluetoothConnectionStateReceiver
          // The IO dispatcher is passed directly, and the SPP controller is built by a component
          // factory method at this point.
          return (T) new com.seldezo.platform.BluetoothConnectionStateReceiver(new com.seldezo.core.bluetooth.ZebraHeadsetConnectionHandler(singletonCImpl.provideAudioManagerProvider, singletonCImpl.blueParrottSdkConnectionProvider, singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.zebraKeyIdentifierProvider.get()), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 122: // com.seldezo.ui.WidgetManager
          // The chat screen argument is created through a factory method during this construction,
          // unlike most UI collaborators here, which are lazy.
          return (T) new com.seldezo.ui.WidgetManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), (javax.inject.Provider) singletonCImpl.dispatchNotificationDependencyProvider, singletonCImpl.currentAccountProvider.get(), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), new com.seldezo.ui.ImageSendValidator(new com.seldezo.contacts.ChannelSpeakPermissionUseCase(singletonCImpl.emergencyProvider.get()), singletonCImpl.signInManagerProvider.get(), singletonCImpl.messageEnvironmentProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact(), singletonCImpl.currentAccountProvider.get()), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 123:
          return (T) SingletonDependencies.Companion.provideConsumerUpsellManager();

          case 124: // com.seldezo.core.usb.UsbPttHandler
          // pttButtonsProvider is handed over unresolved, whereas BluetoothSppManager and
          // SonimKeyHandler receive it resolved or lazy. The USB data source and key processor are
          // resolved now.
          return (T) new UsbPttHandler(singletonCImpl.usbDataSourceProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.pttButtonsProvider, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 125: // com.seldezo.client.core.dispatch.DispatchEventHandler
          // The dispatch coordinator is created here through a component factory method. The
          // network and message environments stay lazy.
          return (T) new com.seldezo.client.core.dispatch.DispatchEventHandler(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.foregroundActivityTrackerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchNotificationManagerImplProvider.get());

          case 126: // com.seldezo.core.bluetooth.BluetoothInfoLogger
          return (T) new BluetoothInfoLogger(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(), singletonCImpl.provideAudioManagerProvider.get(), SingletonDependencies_Companion_ProvideScopeFactory.provideScope());

          case 127: // com.seldezo.core.usb.UsbReceiver
          return (T) new UsbReceiver(singletonCImpl.readUsbUseCaseProvider.get());

          case 128: // com.seldezo.platform.buttons.ISafeKeyIdentifier
          return (T) new ISafeKeyIdentifier(singletonCImpl.timeProvider.get());

          case 129: // com.seldezo.platform.buttons.CatKeyHandler
          return (T) new CatKeyHandler();

          case 130: // com.seldezo.platform.buttons.ExtKeyButtonHandler
          return (T) new ExtKeyButtonHandler();

          case 131: // com.seldezo.platform.buttons.RuggearKeyHandler
          return (T) new RuggearKeyHandler();

          case 132: // com.seldezo.platform.buttons.SiyataButtonHandler
          // The message manager goes in as a plain provider, so each get() inside
          // SiyataButtonHandler goes back to it. Crypto, accounts and customizations are lazy.
          return (T) new com.seldezo.platform.buttons.SiyataButtonHandler(singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), singletonCImpl.powerManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider), DoubleCheck.lazy(singletonCImpl.customizationsProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), singletonCImpl.uiRunnerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 133: // com.seldezo.platform.buttons.Cruise1KeyHandler
          return (T) new Cruise1KeyHandler();

          case 134: // com.seldezo.platform.buttons.SonimKeyHandler
          return (T) new SonimKeyHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.pttButtonsProvider), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));

          case 135: // com.seldezo.platform.buttons.IntentKeyButton
          return (T) new IntentKeyButton();

          case 136: // com.seldezo.platform.buttons.SpectralinkButtonIdentifier
          return (T) new SpectralinkButtonIdentifier();

          case 137: // com.seldezo.platform.buttons.ZebraKeyIdentifier
          return (T) new ZebraKeyIdentifier();

          case 138: // com.seldezo.platform.buttons.TeloButtons
          return (T) new com.seldezo.platform.buttons.TeloButtons(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), DoubleCheck.lazy(singletonCImpl.displayNamesProvider));

          case 139: // com.seldezo.platform.buttons.Gen2WaveButtonIdentifier
          return (T) new Gen2WaveButtonIdentifier();

          case 140: // com.seldezo.ui.SvcWrapperImpl
          return (T) new SvcWrapperImpl(singletonCImpl.loggerProvider.get());

          case 141: // com.seldezo.client.core.BleDeviceFetcher
          return (T) new BleDeviceFetcher(singletonCImpl.loggerProvider.get());

          case 142: // com.seldezo.ui.settings.PowerSettingsController
          return (T) new PowerSettingsController(singletonCImpl.powerManagerProvider.get(), singletonCImpl.permissionsProvider.get(), singletonCImpl.settingsViewModelImpl());

          case 143: // com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl
          return (T) new NotificationSoundStoreImpl(singletonCImpl.uiRunnerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.pathsProvider.get(), singletonCImpl.powerManagerProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 144: // com.seldezo.client.history.HistoryPlayerImpl
          // The cast hands the history playback provider over as a javax.inject.Provider. The
          // message dispatcher is built by a factory method at construction time.
          return (T) new com.seldezo.client.history.HistoryPlayerImpl(singletonCImpl.loggerProvider.get(), (javax.inject.Provider) singletonCImpl.androidTtsProvider, singletonCImpl.provideHistoryListProvider, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider), DoubleCheck.lazy(singletonCImpl.codecFactoryProvider), new com.seldezo.client.core.messages.UnreadCountFunction(DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider)));

          case 145:
          return (T) SingletonDependencies.Companion.provideForegroundService();

          case 146: // com.seldezo.ui.notifications.PushNotificationHandler
          return (T) new PushNotificationHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider), DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), singletonCImpl.trialNotificationAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.notificationIconHelperProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider));

          case 147: // com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics
          // Gets the analytics provider itself, not an instance. Resolution is left to
          // TrialEngagementPushAnalytics, as with the other trackers that take
          // provideAnalyticsProvider.
          return (T) new TrialEngagementPushAnalytics(singletonCImpl.provideAnalyticsProvider);

          case 148: // com.seldezo.ui.notifications.NotificationActionHandler
          return (T) new com.seldezo.ui.notifications.NotificationActionHandler(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.busyStatusUseCaseProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.currentAccountProvider));

          case 149: // com.seldezo.notifications.NotificationStatusEnvironmentImpl
          // contactInfo is passed twice, once resolved and once as a Lazy. Both come from the same
          // contactInfoProvider.
          return (T) new com.seldezo.notifications.NotificationStatusEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (javax.inject.Provider) singletonCImpl.dispatchNotificationDependencyProvider, singletonCImpl.provideConfigProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get(), singletonCImpl.currentAccountProvider.get(), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.recentsProvider), DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider), DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.currentAccountProvider), DoubleCheck.lazy(singletonCImpl.displayNamesProvider), singletonCImpl.notificationIconHelperProvider.get());

          case 150: // app.seldezo.bridge.SeldezoContactMapper
          return (T) new SeldezoContactMapper(singletonCImpl.displayNamesProvider.get(), singletonCImpl.currentAccountProvider.get());

          case 151: // com.seldezo.ui.BootCompletedHelper
          // Resolves appInitQueue eagerly but keeps the service wrapper lazy, so SvcWrapperImpl is
          // not built until BootCompletedHelper first uses it.
          return (T) new BootCompletedHelper(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.powerManagerProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy((Provider) singletonCImpl.svcWrapperImplProvider), singletonCImpl.appInitQueueProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.persistingStorageProvider.get(), singletonCImpl.signInManagerProvider.get());

          case 152: // com.seldezo.ui.accessibility.AndroidAccessibilityManager
          return (T) new AndroidAccessibilityManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 153: // com.seldezo.ui.overlay.OverlayManager2
          // shiftsProvider and uiManagerProvider are passed unwrapped, so OverlayManager2 sees
          // each get() call go straight to the provider. Permissions is lazy.
          return (T) new OverlayManager2(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountsProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.shiftsProvider, singletonCImpl.uiManagerProvider, DoubleCheck.lazy(singletonCImpl.permissionsProvider), singletonCImpl.pttBusProvider.get());

          case 154: // com.seldezo.client.core.TokenIntervalDebugger
          // Like AppStarter, this gets an always-empty Optional and has to handle that dependency
          // being absent.
          return (T) new TokenIntervalDebugger(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), Optional.empty(), DoubleCheck.lazy(singletonCImpl.pttBusProvider), DoubleCheck.lazy(singletonCImpl.serverCoreProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider), DoubleCheck.lazy(singletonCImpl.accountsProvider));

          case 155:
          return (T) SingletonDependencies.Companion.provideAccountVerifier();

          case 156: // com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl
          return (T) new com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider), DoubleCheck.lazy(singletonCImpl.provideConfigProvider));

          case 157: // com.seldezo.platform.input.PttButtonDispatcher
          // The message manager and focused-contact providers are passed unresolved. The
          // call-state monitor, PTT analytics and duplicate-behaviour objects are resolved before
          // construction.
          return (T) new PttButtonDispatcher(singletonCImpl.channelSpeakPermissionUseCase(), singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), singletonCImpl.phoneCallStateMonitorProvider.get(), singletonCImpl.pttAnalyticsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.duplicateBehaviourProvider.get(), singletonCImpl.provideFocusedContactProvider, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider), DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider), DoubleCheck.lazy(singletonCImpl.pttAddRemoveAnalyticsProvider));

          case 158: // com.seldezo.platform.input.HardwareButtonGate
          return (T) new HardwareButtonGate(singletonCImpl.foregroundActivityTrackerProvider.get());

          case 159:
          return (T) SingletonDependencies.Companion.provideFocusedContactProvider();

          case 160: // com.seldezo.pttbuttons.PttButtonAnalytics
          return (T) new PttButtonAnalytics(DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider), singletonCImpl.timeProvider.get());

          case 161: // com.seldezo.ui.ContactMarkerRenderer
          return (T) new ContactMarkerRenderer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get());

          case 162: // com.seldezo.ui.ContactMenuProvider
          // Onboarding controller and channel use cases come from component factory methods.
          // IsChatbotOnboardingContact is created inline, so this is its own instance.
          return (T) new com.seldezo.ui.ContactMenuProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.contactSelectorProvider), DoubleCheck.lazy(singletonCImpl.contactManagerProvider), singletonCImpl.accountsProvider.get(), DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider), DoubleCheck.lazy(singletonCImpl.favoritesProvider), DoubleCheck.lazy(singletonCImpl.signInManagerProvider), DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider), DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider), new com.seldezo.ui.ContactSendEnabler(singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideHistoryListProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(), singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.emergencyProvider.get(), singletonCImpl.displayNamesProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact()), new com.seldezo.ui.channelmanagement.domain.CreateChannelVisibilityImpl(new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get())), new com.seldezo.ui.channelmanagement.domain.CreateChannelEntryCheckImpl(new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get())), new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact());

          case 163: // com.seldezo.ui.UserVolumeFormatter
          return (T) new UserVolumeFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get());

          case 164: // com.seldezo.ui.NavigationStateStore
          return (T) new NavigationStateStore();

          case 165: // com.seldezo.client.core.status.StatusMenuController
          return (T) new StatusMenuController(singletonCImpl.loggerProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.signInManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.uiManagerProvider), singletonCImpl.languageManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.shiftsProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get());

          case 166: // com.seldezo.ui.chatbotOnboarding.ChatbotOnboardingRepository
          return (T) new ChatbotOnboardingRepository();

          case 167: // com.seldezo.accounts.ActiveAccountStatusSender
          return (T) new ActiveAccountStatusSender();

          case 168: // com.seldezo.accounts.AccountDeleter
          // Gets a fresh AccountRemover, separate from the one built for MdmConfigManagerImpl.
          return (T) new AccountDeleter(singletonCImpl.commandRunnerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.loginServerConnectorProvider.get(), singletonCImpl.signInManagerProvider.get(), new com.seldezo.accounts.AccountRemover());

          case 169:
          return (T) SingletonDependencies.Companion.provideAppIntentManager();

          case 170: // com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository
          return (T) new AdminAsoEmailRepository(singletonCImpl.provideHttpClientProvider, singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(), singletonCImpl.loggerProvider.get());

          case 171: // com.seldezo.analytics.QuickJoinTracker
          return (T) new QuickJoinTracker(singletonCImpl.provideAnalyticsProvider, singletonCImpl.accountsProvider.get());

          case 172: // com.seldezo.core.TranslationToggler
          return (T) new TranslationToggler(singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideHistoryListProvider, singletonCImpl.recentsProvider);

          case 173: // com.seldezo.ui.iap.SubscriptionManagementTracker
          return (T) new SubscriptionManagementTracker(singletonCImpl.provideAnalyticsProvider);

          case 174: // com.seldezo.contactpicker.ContactPickerImpl
          return (T) new ContactPickerImpl();

          case 175: // com.seldezo.analytics.PinnedMessageAnalytics
          return (T) new PinnedMessageAnalytics(singletonCImpl.provideAnalyticsProvider);

          case 176: // com.seldezo.analytics.UserCategorizationTracker
          return (T) new UserCategorizationTracker(singletonCImpl.provideAnalyticsProvider);

          case 177: // com.seldezo.ui.workDomainFlow.data.WorkDomainRepository2
          return (T) new com.seldezo.ui.workDomainFlow.data.WorkDomainRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());

          case 178: // com.seldezo.pttbuttons.PttButtonAutoManager
          // Most collaborators are passed as raw providers, so PttButtonAutoManager decides when
          // each is obtained. Only logger, config and the add/remove analytics are resolved during
          // construction.
          return (T) new PttButtonAutoManager(singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttButtonsProvider, singletonCImpl.signInManagerProvider, singletonCImpl.provideAudioManagerProvider, singletonCImpl.blueParrottSdkConnectionProvider, singletonCImpl.pttBusProvider, CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.accountsProvider, singletonCImpl.pttAddRemoveAnalyticsProvider.get());

          case 179: // com.seldezo.contacts.RecentContactStore
          // The message manager provider is passed unresolved, while recents, uiManager and pttBus
          // are resolved now.
          return (T) new RecentContactStore(singletonCImpl.recentsProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());

          // An id outside the cases handled here means a provider was created with a wrong id.
          // Failing with the id in the error is preferred over returning null.
          default: throw new AssertionError(id);
        }
      }

      /*
       * Holds the component implementations for the singleton, fragment and service scopes. Each child
       * keeps references to its parents and reads shared bindings from them instead of owning copies.
       */
      /*
       * Application-wide component. The fragment and service components read its provider fields
       * directly.
       */
      /*
       * One provider class serves many bindings, chosen by id, so each binding does not need a class
       * of its own.
       */
      @Override
      public T get() {
        // Providers are split into batches of 100 ids each
        int group = id / 100;
        // Ids 0 to 99 go to get0 and 100 to 199 go to get1, so id 137 gives group 1. Java division
        // truncates toward zero, so -1 to -99 also give group 0. Ids of 200 and up, or -100 and
        // below, throw an AssertionError carrying the id.
        if (group != 0) {
          if (group != 1) {
            throw new AssertionError(id);
          }
          return get1();
        }
        return get0();
      }
    }
  }

  /**
   * Per-fragment component. It holds the singleton, activity-retained and activity components so
   * injected members can come from any of those scopes.
   */
  private static final class FragmentCImpl extends MainApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * This self reference is handed to child builders so view components can reach this fragment
     * scope.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Each public inject method forwards to a private helper, which fills the members and returns
     * the same instance.
     */
    @Override
    public void injectIapManageInfoFragment(com.seldezo.ui.iap.view.IapManageInfoFragment iapManageInfoFragment) {
    }

    @Override
    public void injectInviteRequiredFragment(
        com.seldezo.ui.workDomainFlow.InviteRequiredFragment inviteRequiredFragment) {
    }

    @Override
    public void injectSignupFragment(SignupFragment signupFragment) {
      injectSignupFragment2(signupFragment);
    }

    @Override
    public void injectIapManageCancelFragment(IapManageCancelFragment iapManageCancelFragment) {
      injectIapManageCancelFragment2(iapManageCancelFragment);
    }

    @Override
    public void injectIapManageChangeFragment(IapManageChangeFragment iapManageChangeFragment) {
      injectIapManageChangeFragment2(iapManageChangeFragment);
    }

    @Override
    public void injectPermissionsPrimingFragment(
        PermissionsPrimingFragment permissionsPrimingFragment) {
      injectPermissionsPrimingFragment2(permissionsPrimingFragment);
    }

    @Override
    public void injectUserCategorizationFragment(
        UserCategorizationFragment userCategorizationFragment) {
      injectUserCategorizationFragment2(userCategorizationFragment);
    }

    @Override
    public void injectSignInFragmentSso(SignInFragmentSso signInFragmentSso) {
      injectSignInFragmentSso2(signInFragmentSso);
    }

    @Override
    public void injectSignupSurveyFragment(SignupSurveyFragment signupSurveyFragment) {
      injectSignupSurveyFragment2(signupSurveyFragment);
    }

    @Override
    public void injectWorkDomainEmailFragment(WorkDomainEmailFragment workDomainEmailFragment) {
      injectWorkDomainEmailFragment2(workDomainEmailFragment);
    }

    @Override
    public void injectWorkDomainSignupCompanyFragment(
        WorkDomainSignupCompanyFragment workDomainSignupCompanyFragment) {
      injectWorkDomainSignupCompanyFragment2(workDomainSignupCompanyFragment);
    }

    @Override
    public void injectWorkDomainSignupNetworkFragment(
        WorkDomainSignupNetworkFragment workDomainSignupNetworkFragment) {
      injectWorkDomainSignupNetworkFragment2(workDomainSignupNetworkFragment);
    }

    @Override
    public void injectWorkDomainUpsellFragment(WorkDomainUpsellFragment workDomainUpsellFragment) {
      injectWorkDomainUpsellFragment2(workDomainUpsellFragment);
    }

    /**
     * Fragments reuse the activity's view-model factory instead of building one per fragment.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call creates a new builder. It carries all four enclosing components so the view
      // scope can resolve from any of them.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Members taken with get() are resolved now, while the fragment is injected. The login server
     * connector is wrapped lazily, so it is first obtained when the fragment calls get on it, and
     * that same value is returned afterwards.
     */
    private SignupFragment injectSignupFragment2(SignupFragment instance) {
      SignupFragment_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      SignupFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SignupFragment_MembersInjector.injectCustomizations(instance, singletonCImpl.customizationsProvider.get());
      SignupFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SignupFragment_MembersInjector.injectCrypto(instance, singletonCImpl.cryptoProvider.get());
      SignupFragment_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      // This comes from a method call on the activity component at each injection, not from a
      // provider field.
      SignupFragment_MembersInjector.injectWorkDomainAnalyticsHelper(instance, new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get()));
      SignupFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      SignupFragment_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      SignupFragment_MembersInjector.injectPttBus(instance, singletonCImpl.pttBusProvider.get());
      SignupFragment_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      SignupFragment_MembersInjector.injectUiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      return instance;
    }

    private IapManageCancelFragment injectIapManageCancelFragment2(IapManageCancelFragment instance) {
      IapManageCancelFragment_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      return instance;
    }

    private IapManageChangeFragment injectIapManageChangeFragment2(IapManageChangeFragment instance) {
      IapManageChangeFragment_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      IapManageChangeFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private PermissionsPrimingFragment injectPermissionsPrimingFragment2(PermissionsPrimingFragment instance) {
      PermissionsPrimingFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // This is a static factory call, so each injection gets whatever that call returns at that
      // moment; nothing here caches it.
      PermissionsPrimingFragment_MembersInjector.injectPrimingScreenConfig(instance, SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig());
      return instance;
    }

    private UserCategorizationFragment injectUserCategorizationFragment2(
        UserCategorizationFragment instance) {
      UserCategorizationFragment_MembersInjector.injectLocale(instance, singletonCImpl.languageManagerProvider.get());
      UserCategorizationFragment_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      UserCategorizationFragment_MembersInjector.injectUserCategorizationManager(instance, singletonCImpl.userCategorizationManagerProvider.get());
      return instance;
    }

    private SignInFragmentSso injectSignInFragmentSso2(SignInFragmentSso instance) {
      // The navigator comes from the activity-retained scope, which in Hilt outlives activity
      // recreation on configuration changes, unlike the activity component.
      SignInFragmentBase_MembersInjector.injectNavigator(instance, activityRetainedCImpl.signInNavigatorProvider.get());
      SignInFragmentSso_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private SignupSurveyFragment injectSignupSurveyFragment2(SignupSurveyFragment instance) {
      // The tracker is made by a call at each injection, not fetched from a provider field.
      SignupSurveyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      SignupSurveyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainEmailFragment injectWorkDomainEmailFragment2(WorkDomainEmailFragment instance) {
      WorkDomainEmailFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainEmailFragment_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainEmailFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private WorkDomainSignupCompanyFragment injectWorkDomainSignupCompanyFragment2(
        WorkDomainSignupCompanyFragment instance) {
      WorkDomainSignupCompanyFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainSignupCompanyFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    private WorkDomainSignupNetworkFragment injectWorkDomainSignupNetworkFragment2(
        WorkDomainSignupNetworkFragment instance) {
      WorkDomainSignupNetworkFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      WorkDomainSignupNetworkFragment_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainSignupNetworkFragment_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      return instance;
    }

    private WorkDomainUpsellFragment injectWorkDomainUpsellFragment2(WorkDomainUpsellFragment instance) {
      WorkDomainUpsellFragment_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      WorkDomainUpsellFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      return instance;
    }
  }

  /**
   * Collects the Service before building. build() refuses to run until service() has been called.
   */
  private static final class ServiceCBuilder implements MainApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Throws NullPointerException on null, so a null service fails here and not later inside
      // build().
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when service() was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-service component. Every binding is read from the singleton component.
   */
  private static final class ServiceCImpl extends MainApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * These are two overloads for two different classes named Svc, and the parameter type selects
     * which helper runs. The other one is written fully qualified because the import binds the
     * simple name Svc to this one.
     */
    @Override
    public void injectSvc(Svc svc) {
      injectSvc2(svc);
    }

    @Override
    public void injectSvc(com.seldezo.ui.Svc svc) {
      injectSvc3(svc);
    }

    @Override
    public void injectFirebaseCloudMessagingService(
        FirebaseCloudMessagingService firebaseCloudMessagingService) {
      injectFirebaseCloudMessagingService2(firebaseCloudMessagingService);
    }

    @Override
    public void injectOverlayService(OverlayService overlayService) {
      injectOverlayService2(overlayService);
    }

    private Svc injectSvc2(Svc instance) {
      // Only the provider is passed, so no wrapper is built during injection. Each get() by the
      // service goes back to the singleton provider.
      Svc_MembersInjector.injectSvcWrapperProvider(instance, (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider);
      return instance;
    }

    private com.seldezo.ui.Svc injectSvc3(com.seldezo.ui.Svc instance) {
      // Three ways of passing dependencies appear below, and switching one to another changes when
      // objects are created. get() resolves during injection. A bare provider resolves on each
      // get() by the service. DoubleCheck.lazy resolves on first use and then returns that same
      // value.
      com.seldezo.ui.Svc_MembersInjector.inject_appInit(instance, singletonCImpl.starterProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_logger(instance, singletonCImpl.loggerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_languageManager(instance, singletonCImpl.languageManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_config(instance, singletonCImpl.provideConfigProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_widgetsManager(instance, singletonCImpl.widgetManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_sdkHelperProvider(instance, singletonCImpl.provideSdkHelperProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_getActiveAccount(instance, (javax.inject.Provider) singletonCImpl.activeAccountProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_pttButtonsProvider(instance, singletonCImpl.pttButtonsProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_signInManagerProvider(instance, singletonCImpl.signInManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_blueParrottSdkConnectionProvider(instance, singletonCImpl.blueParrottSdkConnectionProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_messageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_analytics(instance, singletonCImpl.provideAnalyticsProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_foregroundActivityTrackerProvider(instance, singletonCImpl.foregroundActivityTrackerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_locationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.locationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_notificationStatusEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationStatusEnvironmentProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_contactInvitationNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.pendingNotificationManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(singletonCImpl.inputManagerProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider);
      com.seldezo.ui.Svc_MembersInjector.inject_voiceCommands(instance, DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      // Built by a call during injection instead of taken from a provider.
      com.seldezo.ui.Svc_MembersInjector.inject_voiceCommandsEnabledUseCase(instance, singletonCImpl.speechController());
      com.seldezo.ui.Svc_MembersInjector.inject_persistingStorage(instance, singletonCImpl.persistingStorageProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_shifts(instance, singletonCImpl.shiftsProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_userCategorizationManager(instance, singletonCImpl.userCategorizationManagerProvider.get());
      com.seldezo.ui.Svc_MembersInjector.inject_pttButtonAutoAddRemoveProvider(instance, DoubleCheck.lazy(singletonCImpl.pttAutoAddRemoveProvider));
      com.seldezo.ui.Svc_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      return instance;
    }

    /**
     * Apart from the logger, every member is wrapped lazily, so creating this service resolves
     * only the logger. The rest are obtained the first time the service uses them.
     */
    private FirebaseCloudMessagingService injectFirebaseCloudMessagingService2(
        FirebaseCloudMessagingService instance) {
      FirebaseCloudMessagingService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      FirebaseCloudMessagingService_MembersInjector.injectPushNotificationProcessorProvider(instance, DoubleCheck.lazy(singletonCImpl.pushNotificationProcessorProvider));
      FirebaseCloudMessagingService_MembersInjector.injectUiManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      FirebaseCloudMessagingService_MembersInjector.injectPushNotifications(instance, DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider));
      return instance;
    }

    /**
     * Every member here except the lazily wrapped and provider-passed ones is resolved while the
     * service is injected.
     */
    private OverlayService injectOverlayService2(OverlayService instance) {
      OverlayService_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      OverlayService_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      OverlayService_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      OverlayService_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      OverlayService_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      OverlayService_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      OverlayService_MembersInjector.injectOverlayManager(instance, singletonCImpl.overlaysProvider.get());
      OverlayService_MembersInjector.injectPttBus(instance, singletonCImpl.pttBusProvider.get());
      OverlayService_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      OverlayService_MembersInjector.injectDisplayNames(instance, singletonCImpl.displayNamesProvider.get());
      OverlayService_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      OverlayService_MembersInjector.injectKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      OverlayService_MembersInjector.injectVibratorProvider(instance, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.systemVibratorProvider));
      OverlayService_MembersInjector.injectRecentContactProvider(instance, (javax.inject.Provider) singletonCImpl.recentContactStoreProvider);
      OverlayService_MembersInjector.injectSignInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      OverlayService_MembersInjector.injectDiagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      // The main coroutine dispatcher comes from a static factory call made at each injection.
      OverlayService_MembersInjector.injectMainDispatcher(instance, SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
      return instance;
    }
  }

  /**
   * Activity-scoped component. It serves one activity's injection and view-model creation and
   * draws longer-lived objects from the singleton and activity-retained parents it keeps.
   */
  private static final class ActivityCImpl extends MainApplication_HiltComponents.ActivityC {
    /*
     * Holder class for the dependency-injection graph. The activity-scoped component below is nested
     * in it and reaches the wider scopes only through the two references it stores.
     */
    /**
     * Application-wide parent. It is handed unchanged to every view-model builder this component
     * creates, so view models share the same singletons as the activity.
     */
    /**
     * Parent components. Bindings not owned by this activity component are resolved through these
     * two references.
     */
    /**
     * Parent graph that every singleton provider below is read from. It must be non-null before
     * any injectX2 method runs.
     */
    /**
     * Parent component; every binding except the account remover is read through it, so shared
     * objects stay tied to the singleton graph's lifetime.
     */
    /**
     * Source of all app-wide providers used below. It must be set before any inject method runs,
     * or every lookup fails.
     */
    /**
     * Every binding except accountRemoverProvider, requestInviteLinkUseCase() and
     * mainMenuIntentProvider() is read from here. Activities injected through the same
     * ActivityCImpl therefore receive the same provider objects.
     */
    /**
     * Every activity this component injects reads from this one component, so all of them see the
     * same provider objects.
     */
    /**
     * Parent component. It is the source of every singleton-bound provider and of the
     * createChatScreen and createOnboardingController factories used below.
     */
    // Parent/child delegate links for this injector.
    /**
     * Parent component that supplies every singletonCImpl provider read in the inject methods.
     */
    /**
     * Shared by every activity injected through this component and supplies all the
     * application-wide bindings below.
     */
    /**
     * Every inject method reads its providers through this reference, so it must be set before any
     * of them runs.
     */
    private final DaggerMainApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    /**
     * Parent that outlives configuration changes; bindings taken from it, such as
     * customTabsProvider, are shared across recreations of the same activity.
     */
    /**
     * Source of bindings that in Hilt outlive activity configuration changes. Only
     * SsoCustomTabsActivity draws from it here.
     */
    /**
     * Hilt keeps this scope across configuration changes, so objects taken from it can outlive one
     * activity instance.
     */
    /**
     * Source of bindings that outlive a single activity instance across configuration changes,
     * such as the settings environment handed to MainMenuActivity.
     */
    /**
     * Activity-retained parent. It is passed alongside the singleton parent so view models can use
     * objects that outlive a single activity instance.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl;

    /*
     * Root component class; only the activity-level component is nested here, and it reaches app-wide
     * bindings through singletonCImpl.
     */
    // Activity-scoped component: creates the child component builders and injects members into activities.
    /**
     * Held by this activity component rather than the singleton one, so every activity
     * injected through this instance draws from the same provider.
     */
    /**
     * Held by the activity component rather than the singleton, so each activity component has its
     * own provider. Not final: it must be assigned before any inject method runs, because every
     * SeldezoActivity subclass wraps it in a Lazy.
     */
    /**
     * Activity-level binding, unlike the providers reached through singletonCImpl. All four inject
     * methods read it, so it must be assigned before any of them runs.
     */
    /**
     * Not final, so it is assigned after construction. It must be set before any inject method
     * runs, because every one of them wraps it in a Lazy.
     */
    /**
     * Must be assigned before any inject method runs. DoubleCheck.lazy rejects a null provider, so
     * injection would throw on the updateAccount field.
     */
    /**
     * Not final, so this field must be assigned before either inject method runs. It is only read
     * when the injected Lazy is first resolved, not during injection itself.
     */
    /**
     * Shared with each SeldezoActivity subclass below, which receives it wrapped in a Lazy.
     */
    /**
     * Kept at activity level instead of being taken from singletonCImpl. Both SeldezoActivity-based
     * activities below wrap this field, not a singleton provider.
     */
    /**
     * This provider belongs to the activity component rather than the singleton one. It is handed
     * straight to DoubleCheck.lazy in three inject methods, so it must be assigned before any of
     * them runs.
     */
    /**
     * Must be assigned before any inject method runs. The lazy wrappers below only call get()
     * later, so a null here would fail at first use instead of at injection.
     */
    /**
     * Belongs to this activity component, not the singleton one. The account-removal dependency
     * handed to an activity therefore comes from this component's own binding.
     */
    /**
     * Held by this activity component rather than by singletonCImpl. Only the two
     * channel-management injection methods read it.
     */
    /**
     * Owned by this component, so it lives as long as this ActivityCImpl and is shared by every
     * activity it injects.
     */
    /**
     * Held on the activity component rather than on singletonCImpl, so each component instance has
     * its own provider for the account remover.
     */
    /**
     * Must be assigned before any inject method runs. DoubleCheck.lazy captures the provider
     * object passed at that moment, so reassigning this field later does not reach activities
     * already injected.
     */
    /**
     * Activity-scoped, not held by the singleton graph. It must be assigned before any injectX2
     * method runs, because the Lazy built from it in inject_updateAccount resolves through this
     * field.
     */
    private Provider<com.seldezo.client.accounts.AccountRemover> accountRemoverProvider;

        /**
         * The provider instances created below are handed this reference, so they read this
         * component's fields (the activity, the dispatch call factory) lazily, at get() time rather
         * than at construction.
         */
        /**
         * Self-reference handed to child builders so that fragment and view components can resolve
         * bindings declared at the activity level.
         */
        private final ActivityCImpl activityCImpl = this;

    /*
     * Hilt component tree rooted at the application singleton. ActivityCImpl is the per-activity
     * child, and it reads bindings from both the singleton and the activity-retained parents.
     */
    // Activity component: each inject method fills the fields of one activity from the
    // singleton and activity-retained components.
    /**
     * Not final like the field above. MainActivity receives this provider itself, so it has to be
     * assigned before injectMainActivity2 runs or the activity gets nothing usable.
     */
    /**
     * Kept on the activity component, not the singleton one. Every activity injected through this
     * component reads the same provider.
     */
    /**
     * Passed to ProfileActivity as a provider rather than an instance, so the navigator is only
     * resolved when the activity asks for it.
     */
    /**
     * Dereferenced with get() during SignupActivity injection, so it must be non-null by then or a
     * NullPointerException is thrown.
     */
    /**
     * Only AccountsActivity reads this. It must be set before injectAccountsActivity2 runs, since
     * calling get() on a null field throws NullPointerException.
     */
    private Provider<ActivityNavigator> activityNavigatorProvider;

    /*
     * Per-activity component. It resolves activity-level bindings and delegates everything else to
     * the shared singleton component it was built with.
     */
    private final Activity activity;

    private Provider<DispatchCallViewModel.DispatchCallViewModelFactory> dispatchCallViewModelFactoryProvider;

    private Provider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory> dispatchCallQueueViewModelFactoryProvider;

    private Provider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory> dispatchActiveCallViewModelFactoryProvider;

    private Provider<DispatchBannerViewModel.DispatchBannerViewModelFactory> dispatchBannerViewModelFactoryProvider;

    private com.seldezo.dispatch.ui.DispatchViewModelFactory dispatchViewModelFactory() {
      return new com.seldezo.dispatch.ui.DispatchViewModelFactory(dispatchCallQueueViewModelFactoryProvider.get(), dispatchActiveCallViewModelFactoryProvider.get(), dispatchBannerViewModelFactoryProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.currentAccountProvider.get());
    }

    /**
     * Each public inject override only forwards to the matching method with the 2 suffix. A new
     * activity type needs both the override here and its helper, or its fields are left unset.
     */
    @Override
    public void injectCustomTabsSeldezoWorkActivity(CustomTabsSeldezoWorkActivity activity) {
      injectCustomTabsSeldezoWorkActivity2(activity);
    }

    @Override
    public void injectDynamicLinkActivity(DynamicLinkActivity activity) {
      injectDynamicLinkActivity2(activity);
    }

    @Override
    public void injectPlugInActivity(PlugInActivity activity) {
      injectPlugInActivity2(activity);
    }

    @Override
    public void injectPlugInNotificationDialogActivity(PlugInNotificationDialogActivity activity) {
      injectPlugInNotificationDialogActivity2(activity);
    }

    @Override
    public void injectSsoCustomTabsActivity(SsoCustomTabsActivity activity) {
      injectSsoCustomTabsActivity2(activity);
    }

    @Override
    public void injectAccountsActivity(AccountsActivity activity) {
      injectAccountsActivity2(activity);
    }

    @Override
    public void injectAddAccountActivity(AddAccountActivity activity) {
      injectAddAccountActivity2(activity);
    }

    @Override
    public void injectAddChannelActivity(AddChannelActivity activity) {
      injectAddChannelActivity2(activity);
    }

    @Override
    public void injectAddPttButtonActivity(AddPttButtonActivity activity) {
      injectAddPttButtonActivity2(activity);
    }

    @Override
    public void injectAddUserActivity(AddUserActivity activity) {
      injectAddUserActivity2(activity);
    }

    @Override
    public void injectAdhocAddUsersActivity(AdhocAddUsersActivity activity) {
      injectAdhocAddUsersActivity2(activity);
    }

    @Override
    public void injectAdhocCreateNewActivity(com.seldezo.ui.AdhocCreateNewActivity activity) {
      injectAdhocCreateNewActivity2(activity);
    }

    @Override
    public void injectAdhocUsersActivity(AdhocUsersActivity activity) {
      injectAdhocUsersActivity2(activity);
    }

    @Override
    public void injectAdvancedViewModelActivity(AdvancedViewModelActivity activity) {
      injectAdvancedViewModelActivity2(activity);
    }

    @Override
    public void injectCarModeActivity(CarModeActivity activity) {
      injectCarModeActivity2(activity);
    }

    @Override
    public void injectChannelAdminUserListActivity(ChannelAdminUserListActivity activity) {
      injectChannelAdminUserListActivity2(activity);
    }

    @Override
    public void injectConsumerUpsellActivity(ConsumerUpsellActivity activity) {
      injectConsumerUpsellActivity2(activity);
    }

    @Override
    public void injectDiagnosticInfoActivity(DiagnosticInfoActivity activity) {
      injectDiagnosticInfoActivity2(activity);
    }

    @Override
    public void injectFindChannelActivity(FindChannelActivity activity) {
      injectFindChannelActivity2(activity);
    }

    @Override
    public void injectGalleryActivity(GalleryActivity activity) {
      injectGalleryActivity2(activity);
    }

    @Override
    public void injectImportUsersActivity(ImportUsersActivity activity) {
      injectImportUsersActivity2(activity);
    }

    @Override
    public void injectLocationActivity(LocationActivity activity) {
      injectLocationActivity2(activity);
    }

    @Override
    public void injectMainActivity(com.seldezo.ui.MainActivity activity) {
      injectMainActivity2(activity);
    }

    @Override
    public void injectMeshUserProfileActivity(MeshUserProfileActivity activity) {
      injectMeshUserProfileActivity2(activity);
    }

    @Override
    public void injectNotificationsActivity(NotificationsActivity activity) {
      injectNotificationsActivity2(activity);
    }

    @Override
    public void injectPerformMeshSigninActivity(PerformMeshSigninActivity activity) {
      injectPerformMeshSigninActivity2(activity);
    }

    @Override
    public void injectPickMapActivity(PickMapActivity activity) {
      injectPickMapActivity2(activity);
    }

    @Override
    public void injectActivity(com.seldezo.sdk.Activity activity) {
      inject(activity);
    }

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
    public void injectShiftCountdownActivity(ShiftCountdownActivity shiftCountdownActivity) {
      // The returned instance is ignored; injection mutates the activity in place.
      injectShiftCountdownActivity2(shiftCountdownActivity);
    }

    @Override
    public void injectWorkDomainFlowActivity(WorkDomainFlowActivity workDomainFlowActivity) {
      injectWorkDomainFlowActivity2(workDomainFlowActivity);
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

        /**
         * Returns a new builder on every call; each fragment component is tied to all three parent
         * levels so it can resolve singleton, retained and activity bindings.
         */
        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Same wiring as the fragment builder, for view components; a new builder is created per
         * call.
         */
        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * Fills the base-class fields first and this class's own fields last, then returns the
         * same instance so callers can use it in one expression. A field added to the base
         * injector must be added to every inject method in this class, or activities of that type
         * are left with it unset.
         */
        private CustomTabsSeldezoWorkActivity injectCustomTabsSeldezoWorkActivity2(CustomTabsSeldezoWorkActivity instance) {
            SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
            SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
            // Passes the provider itself, not a value, so the activity can ask for a timer each
            // time it needs one instead of holding a single instance.
            SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
            // Taken from a static factory call on each injection, not from a provider field on the
            // singleton component.
            SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
            SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
            SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
            // DoubleCheck.lazy defers creation until the activity first calls get() and then keeps
            // that value for this Lazy. A new Lazy is made per injection, but the value it yields
            // comes from the shared provider.
            SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
            SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
            SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
            SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
            SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
            SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
            SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
            SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
            SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
            SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
            // Built by a factory method on this component, so each injected activity receives its
            // own use-case object.
            SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
            // Comes from the retained component, so a recreated activity receives the same
            // custom-tabs object as the one it replaces.
            CustomTabsSeldezoWorkActivity_MembersInjector.injectCustomTabs(instance, activityRetainedCImpl.customTabsProvider.get());
            CustomTabsSeldezoWorkActivity_MembersInjector.injectController(instance, singletonCImpl.customTabsSeldezoWorkControllerProvider.get());
            // Sets a logger field that this subclass declares itself, apart from the base-class
            // logger filled above; both are taken from the same provider.
            CustomTabsSeldezoWorkActivity_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
            return instance;
        }

        /**
         * Same base-class sequence as the other inject methods, followed by one handler field
         * specific to this activity.
         */
        private DynamicLinkActivity injectDynamicLinkActivity2(DynamicLinkActivity instance) {
            SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
            SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
            SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
            SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
            SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
            SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
            SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
            SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
            SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
            SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
            SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
            SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
            SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
            SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
            SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
            SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
            // The handler is built fresh by a factory method on the singleton component for each
            // injection, not taken from a provider.
            DynamicLinkActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
            return instance;
        }

        /**
         * This activity also extends the intermediate activity class, so its injector fields are
         * filled between the base-class ones and the plug-in environment.
         */
        private PlugInActivity injectPlugInActivity2(PlugInActivity instance) {
            SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
            SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
            SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
            SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
            SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
            SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
            SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
            SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
            SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
            SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
            SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
            SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
            SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
            SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
            SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
            SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
            // Passed as a provider, not a value, so the overlays object is looked up when needed
            // rather than at injection time.
            SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
            SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
            // Uses the activity-level accountRemoverProvider, not a singleton field, so the
            // remover is bound to this activity component.
            SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
            SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
            SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
            // Built by a factory method on each injection; the resulting object is injected into
            // the field named for the image-button use case.
            SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
            SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
            // Built by a factory method on each injection, like the image-button case above.
            SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
            // Built by this component's own factory method, so it can use activity-level bindings.
            SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
            SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
            SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
            SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
            PlugInActivity_MembersInjector.injectEnvironment(instance, singletonCImpl.plugInEnvironmentProvider.get());
            return instance;
        }

        /**
         * Needs only the base-class fields plus a lazy notification-manager provider. The manager
         * is not created until the dialog first asks for it.
         */
        private PlugInNotificationDialogActivity injectPlugInNotificationDialogActivity2(PlugInNotificationDialogActivity instance) {
            SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
            SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
            SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
            SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
            SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
            SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
            SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
            SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
            SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
            SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
            SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
            SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
            SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
            SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
            SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
            SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
            SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
            PlugInNotificationDialogActivity_MembersInjector.injectPlugInNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider));
            return instance;
        }

    /**
     * Fills a com.seldezo.sdk.Activity in three tiers: SeldezoActivityBase fields, then SeldezoActivity
     * fields, then its own. Supertype members are set before subtype members, so subclass fields
     * are assigned last. Returns the same instance it was given.
     */
    private com.seldezo.sdk.Activity inject(com.seldezo.sdk.Activity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // A raw Provider is handed over, not an instance. The activity decides when to call get(),
      // and each call can yield a new object unless the binding is scoped.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Called directly on every injection rather than through a cached provider. Whether
      // activities share the result depends only on that factory method.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider in a new Lazy per injection. The first get() on it
      // resolves and caches the value, and later calls return that same value even if the binding
      // is unscoped. Creation is deferred until the activity actually needs it.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      // get() here resolves eagerly. Construction cost and any failure of this dependency surface
      // during injection, before the activity uses it.
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Invoked once per injection, so each activity gets the result of its own call.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // The Lazy here wraps the activity-level accountRemoverProvider, not a singleton one. The
      // field it fills is injected as updateAccount.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // The value comes from singletonCImpl.imageSendValidator() and is evaluated on each injection.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      // The value comes from singletonCImpl.contactSendEnabler() and is evaluated on each
      // injection.
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      Activity_MembersInjector.inject_sdkHelperProvider(instance, singletonCImpl.provideSdkHelperProvider);
      Activity_MembersInjector.inject_transcriptionStateUseCase(instance, singletonCImpl.historyListItemTranscriptionStateUseCaseProvider.get());
      Activity_MembersInjector.injectWidgetsManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.widgetManagerProvider));
      // This is a second, separate Lazy over contactSelectorProvider, distinct from the one given
      // to inject_contactSelectorProvider above. Each caches its own first result, so both hold
      // the same object only if the binding is scoped.
      Activity_MembersInjector.injectContactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      Activity_MembersInjector.injectRecentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      return instance;
    }

    /**
     * Gets only the SeldezoActivityBase tier plus its two own fields. No SeldezoActivity-tier
     * injection happens here, so none of those fields are set on this activity.
     */
    private SsoCustomTabsActivity injectSsoCustomTabsActivity2(SsoCustomTabsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // Resolved from the activity-retained component, not the singleton. The activity therefore
      // receives the retained-scope binding.
      SsoCustomTabsActivity_MembersInjector.injectCustomTabs(instance, activityRetainedCImpl.customTabsProvider.get());
      // Resolved eagerly from the singleton component when injection runs.
      SsoCustomTabsActivity_MembersInjector.injectSsoCustomTabsController(instance, singletonCImpl.ssoCustomTabsControllerProvider.get());
      return instance;
    }

    /**
     * Same SeldezoActivityBase and SeldezoActivity tiers as inject, followed by its own
     * navigator and analytics fields. The com.seldezo.sdk.Activity-specific fields are not set here.
     */
    private AccountsActivity injectAccountsActivity2(AccountsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Requires activityNavigatorProvider to be non-null; see the field above.
      AccountsActivity_MembersInjector.injectNavigator(instance, activityNavigatorProvider.get());
      AccountsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Same SeldezoActivityBase and SeldezoActivity tiers as injectAccountsActivity2, followed by its
     * own onboarding analytics and upsell fields. Returns the instance passed in.
     */
    private AddAccountActivity injectAddAccountActivity2(AddAccountActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Evaluated on each injection through singletonCImpl.createAnalyticsTracker(), so each
      // activity gets the result of its own call.
      AddAccountActivity_MembersInjector.inject_onboardingAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      // Passed as a raw Provider, so the activity chooses when to resolve it. Repeated get() calls
      // may return different objects unless the binding is scoped.
      AddAccountActivity_MembersInjector.inject_upsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }
    /*
     * Holds the singleton-level object graph; the nested activity component resolves activity members
     * against it.
     */
    /*
     * Activity-level component. Each injectX2 method sets every injectable field of one activity
     * type and returns the same instance it was given. Base-class members are always set before
     * subclass members, so a subclass injector call can rely on the inherited fields already being
     * assigned.
     */
    /**
     * Values taken with get() are resolved during injection, so their construction cost and any
     * failure happen here. Values wrapped in DoubleCheck.lazy are resolved on first use and then
     * cached for this activity instance. Values passed as a bare Provider are resolved by the
     * activity each time it asks.
     */
    private AddChannelActivity injectAddChannelActivity2(AddChannelActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // Passed as the Provider itself, not a value, so the activity can obtain the timer later and
      // as often as it needs.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Static factory call, made once for every activity injected, not through a provider field
      // held by the graph.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy creates a new Lazy on every call. Each activity therefore caches its own
      // resolved value, and nothing is built until the activity first reads it.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Called once per injected activity. Whether each activity gets a fresh object depends on
      // requestInviteLinkUseCase().
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Uses this component's own accountRemoverProvider rather than a singletonCImpl field.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Field and factory names differ here and on the alertButtonVisibilityUseCase line; the
      // binding is exactly as written. Both factories run once per injected activity.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      // Resolved through this component's own method, once per injection.
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Same provider as the base-class signInManager above, but wrapped in a separate Lazy. The
      // two fields cache independently of each other.
      AddChannelActivity_MembersInjector.injectSignInManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      return instance;
    }

    /**
     * Only SeldezoActivityBase members and this activity's own members are set here; none of the
     * SeldezoActivity_MembersInjector fields are assigned.
     */
    private AddPttButtonActivity injectAddPttButtonActivity2(AddPttButtonActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // Every AddPttButtonActivity member is deferred through DoubleCheck.lazy, so none of these
      // objects is built during injection.
      AddPttButtonActivity_MembersInjector.inject_blueParrottSdkProvider(instance, DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider));
      // provideAudioManagerProvider is injected twice: as a bare Provider for the base member and
      // as a Lazy for this member. The Lazy caches its first result, while the base Provider is
      // resolved again on each call.
      AddPttButtonActivity_MembersInjector.inject_audioManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider));
      AddPttButtonActivity_MembersInjector.inject_buttonCallbackProvider(instance, DoubleCheck.lazy(singletonCImpl.inputManagerProvider));
      return instance;
    }

    /**
     * Sets the full SeldezoActivityBase and SeldezoActivity member sets, then the AddUserActivity
     * members.
     */
    private AddUserActivity injectAddUserActivity2(AddUserActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Resolved eagerly, so the permissions object exists as soon as injection returns.
      AddUserActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // Calls the singleton graph's createContactsHelper() once per injected AddUserActivity.
      AddUserActivity_MembersInjector.injectFindUsers(instance, new com.seldezo.contacts.UserSearcher(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider), singletonCImpl.currentAccountProvider.get()));
      return instance;
    }

    /**
     * Injects three layers in order: the SeldezoActivityBase members, the SeldezoActivity members,
     * then the AdhocUsersActivity members, and finally the AdhocAddUsersActivity members.
     */
    private AdhocAddUsersActivity injectAdhocAddUsersActivity2(AdhocAddUsersActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The uiManager instance is handed to both the base-class member and this member. When
      // uiManagerProvider is scoped, both fields hold the same object.
      AdhocUsersActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Resolved eagerly with get(), unlike the base-class accounts member, which is a Lazy. The
      // accounts object is therefore built during injection of this activity even if the base Lazy
      // is never read.
      AdhocUsersActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdhocUsersActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      // Both AdhocAddUsersActivity members are Lazy, so the network environment and adhocs are
      // built only on first use.
      AdhocAddUsersActivity_MembersInjector.inject_networkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      AdhocAddUsersActivity_MembersInjector.inject_adhocsProvider(instance, DoubleCheck.lazy(singletonCImpl.adhocsProvider));
      return instance;
    }

    /*
     * Holds the component implementations that supply the app's bindings to its activities. Nested
     * components read shared bindings through their singletonCImpl reference.
     */
    /*
     * Activity-scoped component; its methods inject dependencies into the activity classes.
     */
    /**
     * Injects an AdhocCreateNewActivity in three layers: SeldezoActivityBase members first, then
     * SeldezoActivity members, then the AdhocUsersActivity and AdhocCreateNewActivity members. Every
     * call up to the adhocs step matches injectAdhocUsersActivity2 line for line, so a member
     * added to AdhocUsersActivity or its bases must be added in both methods.
     */
    private com.seldezo.ui.AdhocCreateNewActivity injectAdhocCreateNewActivity2(
        com.seldezo.ui.AdhocCreateNewActivity instance) {
      // Three forms are used below. A plain get() resolves the dependency now, during injection. A
      // bare provider lets the activity resolve it each time it calls get(). DoubleCheck.lazy
      // wraps the provider in a new Lazy for this instance, which resolves at most once, on first
      // get(), and reuses that value afterward.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Not backed by a stored provider; this static factory method is called once for every
      // injected activity.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // requestInviteLinkUseCase() is called again on every injection rather than read from a
      // stored provider.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Comes from this activity component's own accountRemoverProvider, not from singletonCImpl
      // like the other members.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      // mainMenuIntentProvider() is called again on every injection, like
      // requestInviteLinkUseCase().
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // SeldezoActivityBase already received uiManager from the same provider. This sets the
      // AdhocUsersActivity member separately, so removing either call leaves one of the two fields
      // unset.
      AdhocUsersActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Resolved eagerly here, while the base class received the same accounts binding behind a
      // Lazy.
      AdhocUsersActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdhocUsersActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      // The only step not present in injectAdhocUsersActivity2.
      AdhocCreateNewActivity_MembersInjector.inject_adhocsProvider(instance, DoubleCheck.lazy(singletonCImpl.adhocsProvider));
      return instance;
    }

    /**
     * Injects SeldezoActivityBase members, then SeldezoActivity members, then the four
     * AdhocUsersActivity members. The order matches injectAdhocCreateNewActivity2, which repeats
     * this whole sequence.
     */
    private AdhocUsersActivity injectAdhocUsersActivity2(AdhocUsersActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Per-component remover, as in injectAdhocCreateNewActivity2.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Second assignment of uiManager from the same provider, this time to the AdhocUsersActivity
      // member.
      AdhocUsersActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      AdhocUsersActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      AdhocUsersActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AdhocUsersActivity_MembersInjector.injectMessageEnvironment(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      return instance;
    }

    /**
     * Injects only the SeldezoActivityBase and SeldezoActivity members. No members specific to
     * AdvancedViewModelActivity are set.
     */
    private AdvancedViewModelActivity injectAdvancedViewModelActivity2(
        AdvancedViewModelActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Per-component remover, as in the other inject methods.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Injects SeldezoActivityBase members, then the CarModeActivity members. No SeldezoActivity
     * members are set, so overlays, the remover and the other SeldezoActivity fields stay unset on
     * this instance.
     */
    private CarModeActivity injectCarModeActivity2(CarModeActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // SeldezoActivityBase already received uiManager and contactManager. These calls set the
      // CarModeActivity members from the same providers.
      CarModeActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      CarModeActivity_MembersInjector.injectAlerter(instance, singletonCImpl.provideAlerterProvider.get());
      // Resolved eagerly with get(), while the SeldezoActivity-based activities receive the display
      // names and contact selector bindings behind a Lazy.
      CarModeActivity_MembersInjector.injectDisplayNames(instance, singletonCImpl.displayNamesProvider.get());
      CarModeActivity_MembersInjector.injectOnlineStatus(instance, singletonCImpl.busyStatusUseCaseProvider.get());
      CarModeActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      CarModeActivity_MembersInjector.injectContactManager(instance, singletonCImpl.contactManagerProvider.get());
      // Passed as bare providers, so CarModeActivity resolves the message manager and analytics
      // each time it needs them. The Adhoc activities instead resolve analytics once, at
      // injection.
      CarModeActivity_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      CarModeActivity_MembersInjector.injectAnalyticsProvider(instance, singletonCImpl.provideAnalyticsProvider);
      // Resolved during injection, so building the phone call state monitor and ptt analytics
      // happens before this method returns.
      CarModeActivity_MembersInjector.injectPhoneCallStateMonitor(instance, singletonCImpl.phoneCallStateMonitorProvider.get());
      CarModeActivity_MembersInjector.injectPttAnalytics(instance, singletonCImpl.pttAnalyticsProvider.get());
      return instance;
    }

    /*
     * Holds the activity-level component for the application's Hilt graph. Activity fields are filled
     * from the singleton component's providers plus the one binding the activity component owns.
     */
    /*
     * Activity component: each inject method fills every field of one activity type and returns the
     * same object. All four methods share an identical block of base-class injections, so a change
     * to a base-class field must be made in each of them.
     */
    /**
     * Fills a ChannelAdminUserListActivity. The base-class fields come first, then the
     * intermediate activity class, then the fields the activity itself declares, following the
     * class hierarchy from top to bottom.
     */
    private ChannelAdminUserListActivity injectChannelAdminUserListActivity2(ChannelAdminUserListActivity instance) {
      // A direct get() resolves the dependency now, while the activity is injected. A failure
      // inside that provider therefore surfaces here and not on first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The Provider itself is handed over, not a value. The activity decides when to call get(),
      // and whether repeated calls return one object depends on the provider's binding, not on
      // this code.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Static factory call made afresh on every injection. Any sharing of the returned helper is
      // up to that factory.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy defers the provider's get() until the activity first calls get() on the
      // Lazy, then keeps that result. Each injection builds its own Lazy, so two activities do not
      // share the wrapper.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Built by a method of this component on each call, so each activity receives its own result
      // of that method.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // From here on the fields belong to the intermediate activity class.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // The only binding taken from this component's own provider and not from the singleton
      // component.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // This method is called once per injected activity, not cached here.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Fields declared by ChannelAdminUserListActivity itself.
      ChannelAdminUserListActivity_MembersInjector.inject_networkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      // The sign-in manager was already injected above as a Lazy into the base-class field. This
      // field gets a resolved instance, so the manager is created at injection time for this
      // activity even if the Lazy is never used. The contact manager is likewise set twice from
      // the same provider.
      ChannelAdminUserListActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      ChannelAdminUserListActivity_MembersInjector.injectContactManager(instance, singletonCImpl.contactManagerProvider.get());
      // The argument is returned unchanged, so the caller can inject and use the result in one
      // expression.
      return instance;
    }

    /**
     * Fills a ConsumerUpsellActivity: the shared base fields, then its single own field.
     */
    private ConsumerUpsellActivity injectConsumerUpsellActivity2(ConsumerUpsellActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // The upsell manager is given as a Provider, so it is not created while the activity is
      // injected.
      ConsumerUpsellActivity_MembersInjector.injectUpsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
     * Fills a DiagnosticInfoActivity: the shared base fields, then its single own field.
     */
    private DiagnosticInfoActivity injectDiagnosticInfoActivity2(DiagnosticInfoActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // Storage is resolved eagerly, so it exists before the activity's own code runs.
      DiagnosticInfoActivity_MembersInjector.injectStorage(instance, singletonCImpl.persistingStorageProvider.get());
      return instance;
    }

    /**
     * Fills a FindChannelActivity: the shared base and intermediate fields, then its single own
     * field.
     */
    private FindChannelActivity injectFindChannelActivity2(FindChannelActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Wrapped in a Lazy, so the login server connector is only created if the activity actually
      // reaches for it.
      FindChannelActivity_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      return instance;
    }
    /*
     * Holds the app-wide providers and the nested activity component that fills activity fields from
     * them.
     */
    /*
     * Activity-level component. It reaches app-wide bindings through singletonCImpl and keeps its
     * own providers, such as accountRemoverProvider, for bindings that belong to this level.
     */
    /**
     * Fills a GalleryActivity in three layers: SeldezoActivityBase fields, then SeldezoActivity
     * fields, then GalleryActivity's own. The first two layers match the other inject methods
     * here, so a field added to a base class has to be added to every method.
     */
    private GalleryActivity injectGalleryActivity2(GalleryActivity instance) {
      // A plain get() resolves the dependency now, so building it, or failing to, happens inside
      // this call rather than on first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider is passed itself, without get(), so the activity decides when and how often
      // to resolve it.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This is a direct factory call rather than a stored provider, so every injected activity
      // makes its own call.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy returns a Lazy that calls get() on first use only and then returns the
      // cached result to this activity, even across threads.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // This is built by a method of this component, so each injected activity triggers a fresh
      // call.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // This comes from the activity component's own provider, not from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Each inject method calls createChatScreen() again. No result is shared between fields
      // through this code.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Here contact manager is wrapped lazily, while the base-class field above already received
      // an instance from get(). The lazy handle calls get() on that provider again on first use.
      GalleryActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      GalleryActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      GalleryActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      GalleryActivity_MembersInjector.inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
      // This is a second createChatScreen() call, separate from the one used for the SeldezoActivity
      // field of the same name. Both fields receive whatever each call returns.
      GalleryActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      GalleryActivity_MembersInjector.inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider));
      GalleryActivity_MembersInjector.inject_analyticsProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
      GalleryActivity_MembersInjector.inject_permissionsProvider(instance, DoubleCheck.lazy(singletonCImpl.permissionsProvider));
      return instance;
    }

    /**
     * ImportUsersActivity gets only the SeldezoActivityBase and SeldezoActivity layers. No injector of
     * its own is called, so any field it declares stays unset by this method.
     */
    private ImportUsersActivity injectImportUsersActivity2(ImportUsersActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Fills a LocationActivity with the same two base layers as the other activities, plus its own
     * fields.
     */
    private LocationActivity injectLocationActivity2(LocationActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      LocationActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      // The raw cast hands the dagger.internal.Provider to an injector that takes
      // javax.inject.Provider. Being unchecked, it does not verify the provided type at compile
      // time.
      LocationActivity_MembersInjector.inject_profileImageHelperFactory(instance, (javax.inject.Provider) singletonCImpl.dispatchNotificationDependencyProvider);
      LocationActivity_MembersInjector.inject_recentsProvider(instance, DoubleCheck.lazy(singletonCImpl.recentsProvider));
      LocationActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      // Diagnostics is resolved eagerly here, although the base-class field got a lazy handle from
      // the same provider. Building it therefore happens during injection for this activity.
      LocationActivity_MembersInjector.inject_diagnostics(instance, singletonCImpl.diagnosticsProvider.get());
      // This provider was already resolved for the base-class locale field in this call. The value
      // here comes from a second get().
      LocationActivity_MembersInjector.inject_languageManager(instance, singletonCImpl.languageManagerProvider.get());
      LocationActivity_MembersInjector.inject_customMarkerFactoryProvider(instance, DoubleCheck.lazy(singletonCImpl.contactMarkerRendererProvider));
      LocationActivity_MembersInjector.inject_onlineStatusProvider(instance, DoubleCheck.lazy((Provider) singletonCImpl.busyStatusUseCaseProvider));
      return instance;
    }

    /*
     * Generated Dagger singleton component. The activity component below fills in the
     * injected members of MainActivity and MeshUserProfileActivity.
     */
    /*
     * Activity-level component for MainActivity and MeshUserProfileActivity. Values built once for
     * the whole app come through singletonCImpl; values held at activity-retained scope come through
     * activityRetainedCImpl.
     */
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
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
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
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // The Lazy passed to inject_updateAccount is built from accountRemoverProvider.
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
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
      MeshUserProfileActivity_MembersInjector.injectNetworkProfileUpdater(instance, new com.seldezo.ui.profile.NetworkProfileUpdaterImpl(singletonCImpl.accountsProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(), new com.seldezo.client.core.status.ClientStatusResetListener(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.contactListProvider.get(), new com.seldezo.ui.profile.ProfileUpdateFactoryImpl(singletonCImpl.networkEnvironmentProvider.get()), singletonCImpl.commandRunnerProvider.get(), singletonCImpl.provideAnalyticsProvider));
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
      com.seldezo.ui.SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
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
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      com.seldezo.ui.SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // From here on the members are MainActivity's own. Several of them take a provider the
      // supertype injectors already used, in a different form.
      MainActivity_MembersInjector.injectAppInit(instance, singletonCImpl.starterProvider.get());
      // The raw cast makes the component's provider field type match the parameter type the
      // injector method declares. No value is resolved here.
      MainActivity_MembersInjector.injectGetActiveAccountIntroFlowUseCase(instance, (javax.inject.Provider) singletonCImpl.introFlowUseCaseProvider);
      // The activity receives the navigator provider itself. Resolving it waits until the activity
      // asks.
      MainActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider) activityNavigatorProvider);
      MainActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      MainActivity_MembersInjector.inject_qosProvider(instance, DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider));
      // overlaysProvider was already passed raw to SeldezoActivity. Here it is wrapped in a separate
      // Lazy, so the two fields resolve independently.
      MainActivity_MembersInjector.inject_overlaysProvider(instance, DoubleCheck.lazy(singletonCImpl.overlaysProvider));
      MainActivity_MembersInjector.inject_viewStateTextResolver(instance, new com.seldezo.ui.ViewStateTextFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
      MainActivity_MembersInjector.inject_primaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider));
      MainActivity_MembersInjector.inject_secondaryNetworkCore(instance, DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider));
      MainActivity_MembersInjector.inject_pluginRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      MainActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      MainActivity_MembersInjector.inject_detailsDlgMenuActionsHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.contactMenuProvider));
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
      MainActivity_MembersInjector.injectBluetoothPairingAnalyticEvents(instance, new com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter(singletonCImpl.provideAnalyticsProvider));
      MainActivity_MembersInjector.injectTrialEngagementPushNotificationAnalytics(instance, singletonCImpl.trialNotificationAnalyticsProvider.get());
      MainActivity_MembersInjector.injectHttpClientFactory(instance, singletonCImpl.provideHttpClientProvider);
      MainActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      MainActivity_MembersInjector.injectCanCurrentUserSpeakInChannelUseCase(instance, singletonCImpl.channelSpeakPermissionUseCase());
      MainActivity_MembersInjector.injectImageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      MainActivity_MembersInjector.injectShouldShowCreateChannelUseCase(instance, new com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl(singletonCImpl.provideConfigProvider.get(), singletonCImpl.accountsProvider.get()));
      MainActivity_MembersInjector.injectGetAllChannelUsersUseCase(instance, new com.seldezo.ui.channelmanagement.domain.ChannelUsersLoader(new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2(singletonCImpl.provideHttpClientProvider, singletonCImpl.loggerProvider.get(), singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get(), singletonCImpl.timeProvider.get()), SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain()));
      MainActivity_MembersInjector.injectAlerterProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAlerterProvider));
      MainActivity_MembersInjector.injectFavorites(instance, DoubleCheck.lazy(singletonCImpl.favoritesProvider));
      // This is resolved eagerly from the activity-retained scope, so building it happens during
      // injection.
      MainActivity_MembersInjector.injectEmergencyCancelHandler(instance, activityRetainedCImpl.emergencyCancelHandlerProvider.get());
      MainActivity_MembersInjector.injectEmergencyButtonAnimationHelper(instance, activityRetainedCImpl.emergencyButtonAnimationHelperProvider.get());
      // emergencyProvider is resolved eagerly here even though SeldezoActivityBase received it as a
      // Lazy. Building it is therefore not deferred for MainActivity.
      MainActivity_MembersInjector.injectEmergency(instance, singletonCImpl.emergencyProvider.get());
      MainActivity_MembersInjector.injectUserVolumeUseCase(instance, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.userVolumeFormatterProvider));
      // This passes the provider, whereas SeldezoActivityBase received an already resolved value
      // from the same provider.
      MainActivity_MembersInjector.injectSvcWrapper(instance, (javax.inject.Provider) singletonCImpl.svcWrapperImplProvider);
      MainActivity_MembersInjector.inject_voiceCommands(instance, DoubleCheck.lazy(singletonCImpl.voiceCommandsProvider));
      MainActivity_MembersInjector.inject_shifts(instance, DoubleCheck.lazy(singletonCImpl.shiftsProvider));
      MainActivity_MembersInjector.inject_historyRetentionIntegration(instance, DoubleCheck.lazy(singletonCImpl.historyRetentionIntegrationProvider));
      MainActivity_MembersInjector.inject_pendingPushNotificationNavigationManager(instance, singletonCImpl.navigationStateStoreProvider.get());
      MainActivity_MembersInjector.inject_adhocsProvider(instance, DoubleCheck.lazy(singletonCImpl.adhocsProvider));
      MainActivity_MembersInjector.inject_accountStatusSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.statusManagerProvider));
      MainActivity_MembersInjector.inject_onlineStatusProvider(instance, DoubleCheck.lazy((Provider) singletonCImpl.busyStatusUseCaseProvider));
      MainActivity_MembersInjector.inject_settingsSetupUseCase(instance, DoubleCheck.lazy(singletonCImpl.settingsRepositoryProvider));
      MainActivity_MembersInjector.inject_useNewHistoryScreenUseCase(instance, new com.seldezo.ui.history.ContactAccountFilter(singletonCImpl.currentAccountProvider.get()));
      MainActivity_MembersInjector.inject_shouldShowChatbotOnboarding(instance, new com.seldezo.ui.chatbotOnboarding.domain.ShouldShowChatbotOnboardingUseCase(SingletonDependencies_Companion_ProvidePermissionsPrimingConfigFactory.providePermissionsPrimingConfig(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.introFlowUseCaseProvider.get()));
      MainActivity_MembersInjector.inject_startChatbotOnboardingUseCase(instance, new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingStarter(singletonCImpl.messageEnvironmentProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideAudioManagerProvider.get())));
      // A new instance is constructed on every MainActivity injection. No provider or scope is
      // involved.
      MainActivity_MembersInjector.inject_showChatbotSpecialFeatures(instance, new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact());
      MainActivity_MembersInjector.inject_skipChatbotOnboardingUseCase(instance, new com.seldezo.ui.chatbotOnboarding.domain.CompleteChatbotOnboardingUseCase(singletonCImpl.contactSelectorProvider.get(), singletonCImpl.currentAccountProvider.get()));
      MainActivity_MembersInjector.inject_finishChatbotOnboardingUseCase(instance, new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingCompletionCheck(new com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingContact(), singletonCImpl.chatbotOnboardingManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.currentAccountProvider.get(), singletonCImpl.messageManagerProvider.get(), CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher()));
      MainActivity_MembersInjector.inject_chatbotResponseReceivedUseCase(instance, new com.seldezo.ui.chatbotOnboarding.domain.IncrementChatbotOnboardingCount(singletonCImpl.chatbotOnboardingManagerProvider.get(), new com.seldezo.ui.chatbotOnboarding.domain.OnboardingState(singletonCImpl.contactSelectorProvider.get(), singletonCImpl.currentAccountProvider.get()), new com.seldezo.ui.chatbotOnboarding.domain.ChatbotOnboardingAnalytics(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideAudioManagerProvider.get())));
      MainActivity_MembersInjector.inject_useTrialAiAnalyticsUseCase(instance, new com.seldezo.ui.chatbotOnboarding.domain.OnboardingState(singletonCImpl.contactSelectorProvider.get(), singletonCImpl.currentAccountProvider.get()));
      MainActivity_MembersInjector.inject_chatbotOnboardingAnalytics(instance, singletonCImpl.chatbotOnboardingAnalytics());
      MainActivity_MembersInjector.inject_vibratorProvider(instance, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.systemVibratorProvider));
      return instance;
    }

    /*
     * Holds the injection code for activities. Each inject method fills every member an activity
     * declares and returns the instance it was handed.
     */
    /*
     * Activity-level component. Bindings it keeps in its own fields belong to this component.
     * Everything else is reached through singletonCImpl.
     */
    /**
     * Fills members in class order: the SeldezoActivityBase members first, then the SeldezoActivity
     * members, then NotificationsActivity's own. A new member should go in the block of the class
     * that declares it, so the three blocks stay in line with the class hierarchy.
     */
    private NotificationsActivity injectNotificationsActivity2(
        NotificationsActivity instance) {
      // Calling get() here builds the dependency, or fetches its existing instance, during
      // injection. Any exception from a provider leaves this method and stops the activity before
      // the later members are set.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value. Each get() the activity makes goes back to
      // this binding, so whether it sees one object or many depends on how the binding is scoped.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // A static factory call on every injection, not a cached provider field. Each activity
      // instance receives whatever that call returns at the moment it is injected.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy delays creation until the activity first calls get(). That Lazy then
      // keeps returning the value it got the first time, which keeps unused dependencies out of
      // activity startup.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Built by a method on this component, so it runs once for each activity injected rather
      // than being read from a shared field.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // From here on the members belong to SeldezoActivity. PickMapActivity skips this block because
      // it is injected only with the base members and its own.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // The activity-scoped accountRemoverProvider is used here, not a singleton one.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Both create calls run on every injection, so each activity instance receives the result of
      // its own call.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The only member specific to NotificationsActivity. It is read eagerly.
      NotificationsActivity_MembersInjector.inject_invitationNotificationManager(instance, singletonCImpl.pendingNotificationManagerProvider.get());
      return instance;
    }

    /**
     * The same base and SeldezoActivity blocks as above, followed by four members of
     * PerformMeshSigninActivity's own. A change to the shared blocks has to be repeated in every
     * inject method here.
     */
    private PerformMeshSigninActivity injectPerformMeshSigninActivity2(
        PerformMeshSigninActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The navigator comes from the provider held by this activity component.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      // The sign-in manager and the accounts are already injected above as Lazy values from the
      // same singleton providers. These eager copies are resolved now, while the Lazy ones wait
      // for their first get().
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      return instance;
    }

    /**
     * Gets the SeldezoActivityBase members and then its own three. It receives no overlays, account
     * verifier or other SeldezoActivity members.
     */
    private PickMapActivity injectPickMapActivity2(PickMapActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // contactManagerProvider is already read eagerly in the base block. This second member wraps
      // the same provider in a Lazy.
      PickMapActivity_MembersInjector.inject_contactManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.contactManagerProvider));
      // Passed as a raw provider, so each lookup the activity makes asks the history binding
      // again.
      PickMapActivity_MembersInjector.inject_historyProvider(instance, singletonCImpl.provideHistoryListProvider);
      PickMapActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      return instance;
    }

    /**
     * The same shared blocks as NotificationsActivity, ending with one member of
     * PrivateInfoActivity's own.
     */
    private PrivateInfoActivity injectPrivateInfoActivity2(PrivateInfoActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The network environment is resolved eagerly, so it is built, or fetched, before the
      // activity runs any of its own code.
      PrivateInfoActivity_MembersInjector.inject_networkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      return instance;
    }

    /*
     * Holds the component implementations for the application. Activity components reach shared
     * bindings through their singleton component rather than owning them.
     */
    /*
     * Activity-level component. Every member injector below is fed from here, so a binding changed
     * on the singleton side affects all three activity types at once.
     */
    // Wires the base, Seldezo activity and profile-specific dependencies into a ProfileActivity.
    private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
      // Base-activity members are injected first, then SeldezoActivity members, then ProfileActivity
      // members. Each .get() here resolves its binding during injection, in this order.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is handed over, not a resolved value. Resolution is deferred to each
      // get() the activity makes.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This calls the factory method directly on every injection instead of going through a held
      // provider.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy resolves on the first get() and caches the result. A new Lazy is made per
      // injection, so that cache belongs to this activity instance.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Uses this component's own accountRemoverProvider, not a singleton binding.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      // The same messageManagerProvider is also injected unwrapped into a ProfileActivity member
      // further down. One field sees a cached Lazy, the other a plain Provider.
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      ProfileActivity_MembersInjector.inject_networkEnvironment(instance, singletonCImpl.networkEnvironmentProvider.get());
      ProfileActivity_MembersInjector.inject_sessionEnvironmentProvider(instance, singletonCImpl.sessionEnvironmentProvider);
      ProfileActivity_MembersInjector.injectContactInvitationNotificationManager(instance, singletonCImpl.pendingNotificationManagerProvider.get());
      ProfileActivity_MembersInjector.injectDeleteAccount(instance, DoubleCheck.lazy((javax.inject.Provider) singletonCImpl.accountStoreProvider));
      ProfileActivity_MembersInjector.injectSendActiveAccountStatusUpdate(instance, DoubleCheck.lazy((Provider) singletonCImpl.sendActiveAccountStatusUpdateProvider));
      // Raw provider of the same binding that SeldezoActivity receives as a Lazy above. Each get()
      // here goes straight to the underlying provider.
      ProfileActivity_MembersInjector.injectMessageManagerProvider(instance, singletonCImpl.messageManagerProvider);
      // Raw cast: the injector expects a provider of the navigator interface type.
      ProfileActivity_MembersInjector.injectNavigator(instance, (javax.inject.Provider) activityNavigatorProvider);
      ProfileActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Resolved eagerly here, while the SeldezoActivity member gets the same binding lazily.
      // Injecting a ProfileActivity therefore always constructs the contact selector.
      ProfileActivity_MembersInjector.injectContactSelector(instance, singletonCImpl.contactSelectorProvider.get());
      ProfileActivity_MembersInjector.injectAppIntentManagerProvider(instance, singletonCImpl.provideAppIntentManagerProvider);
      ProfileActivity_MembersInjector.injectMessageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      ProfileActivity_MembersInjector.injectNetworkProfileUpdater(instance, new com.seldezo.ui.profile.NetworkProfileUpdaterImpl(singletonCImpl.accountsProvider.get(), singletonCImpl.onlineStatusControllerProvider.get(), new com.seldezo.client.core.status.ClientStatusResetListener(), singletonCImpl.pttBusProvider.get(), singletonCImpl.loggerProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.contactListProvider.get(), new com.seldezo.ui.profile.ProfileUpdateFactoryImpl(singletonCImpl.networkEnvironmentProvider.get()), singletonCImpl.commandRunnerProvider.get(), singletonCImpl.provideAnalyticsProvider));
      // Returns the same instance that was passed in, now with every member set.
      return instance;
    }

    // Wires the base activity and proxy-specific dependencies into a ProxyActivity.
    private ProxyActivity injectProxyActivity2(ProxyActivity instance) {
      // Only base-activity and ProxyActivity members are set. None of the SeldezoActivity injections
      // used by the other two methods appear here.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // Obtained through a singletonCImpl create method rather than a held provider.
      ProxyActivity_MembersInjector.inject_dynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      ProxyActivity_MembersInjector.inject_customTabsSeldezoWorkController(instance, singletonCImpl.customTabsSeldezoWorkControllerProvider.get());
      ProxyActivity_MembersInjector.inject_ssoCustomTabsController(instance, singletonCImpl.ssoCustomTabsControllerProvider.get());
      ProxyActivity_MembersInjector.inject_crypto(instance, singletonCImpl.cryptoProvider.get());
      // Same keyProcessorProvider already passed to the base-activity member. Both fields share
      // one binding.
      ProxyActivity_MembersInjector.inject_pttKeyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      ProxyActivity_MembersInjector.injectMessageNotificationHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationIntentsProvider));
      ProxyActivity_MembersInjector.inject_notificationHelperProvider(instance, DoubleCheck.lazy(singletonCImpl.notificationIconHelperProvider));
      return instance;
    }

    // Wires the base, Seldezo activity and PTT button settings dependencies into a PttButtonConfigureActivity.
    private PttButtonConfigureActivity injectPttButtonConfigureActivity2(
        PttButtonConfigureActivity instance) {
      // Same base and SeldezoActivity sequence as ProfileActivity, followed by the PTT button
      // members. Keep the shared parts in step when a base-class member is added.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Here analytics is injected as a provider, while ProfileActivity receives a resolved
      // instance. The two injectors take different types for this member.
      PttButtonConfigureActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider);
      PttButtonConfigureActivity_MembersInjector.inject_recents(instance, singletonCImpl.recentsProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_pttButtonAddRemoveAnalytics(instance, singletonCImpl.pttAddRemoveAnalyticsProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_buttons(instance, singletonCImpl.pttButtonsProvider.get());
      // Resolved eagerly, although the base-activity member received the same emergencyProvider
      // lazily. Injection of this activity therefore constructs the emergency binding immediately.
      PttButtonConfigureActivity_MembersInjector.inject_emergency(instance, singletonCImpl.emergencyProvider.get());
      PttButtonConfigureActivity_MembersInjector.inject_permissions(instance, singletonCImpl.permissionsProvider.get());
      // Returns the injected instance unchanged so the caller can use it directly.
      return instance;
    }

    /*
     * Entry type for the application's dependency graph. The nested activity component below draws
     * almost every shared binding from SingletonCImpl.
     */
    // Activity member injectors, wired from the singleton implementation.
    /**
     * Members are set in three layers: SeldezoActivityBase first, then SeldezoActivity, then
     * PttButtonsActivity's own. A later injector can therefore count on the base fields already
     * being filled. The method returns the same instance it was given.
     */
    private PttButtonsActivity injectPttButtonsActivity2(PttButtonsActivity instance) {
      // Three delivery forms recur below. get() resolves the value now, during injection. A bare
      // provider lets the activity ask for a value later and as often as it likes.
      // DoubleCheck.lazy defers creation until the first get() and then hands back that same value
      // for this Lazy.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // This is passed as a provider rather than a value, so nothing is built here and the
      // activity decides when to call get().
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This comes from a static factory call on every injection instead of from a SingletonCImpl
      // field.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // Each injection gets a new Lazy. The first get() resolves activeAccountProvider, and later
      // calls on the same Lazy return that same object, only for this activity instance.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // This use case is built by the activity component through its own method, and the method is
      // called again for every injected activity.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Here the activity component's own accountRemoverProvider is wrapped, not a singleton
      // field.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // createChatScreen() is invoked per injection, so each activity gets the result of its own
      // call.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // This is a second DoubleCheck.lazy over emergencyProvider. It caches independently of the
      // Lazy given to inject_emergencyProvider above, so each one resolves the provider on its own
      // first get().
      PttButtonsActivity_MembersInjector.injectEmergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      PttButtonsActivity_MembersInjector.injectPttAddRemoveAnalyticsProvider(instance, DoubleCheck.lazy(singletonCImpl.pttAddRemoveAnalyticsProvider));
      // The analytics binding arrives lazily here. ReportProblemActivity receives a value from the
      // same provider eagerly.
      PttButtonsActivity_MembersInjector.injectAnalyticsControllerProvider(instance, DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
      PttButtonsActivity_MembersInjector.injectPttButtonsProvider(instance, DoubleCheck.lazy(singletonCImpl.pttButtonsProvider));
      PttButtonsActivity_MembersInjector.injectPermissionsProvider(instance, DoubleCheck.lazy(singletonCImpl.permissionsProvider));
      return instance;
    }

    /**
     * Only SeldezoActivityBase members and QRCodeCaptureActivity's own two are set. The
     * SeldezoActivity_MembersInjector fields such as overlays and updateAccount are left untouched
     * for this activity.
     */
    private QRCodeCaptureActivity injectQRCodeCaptureActivity2(QRCodeCaptureActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // The dynamic link handler is created by a SingletonCImpl method on each injection rather
      // than read from a provider field.
      QRCodeCaptureActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      // The provider itself is passed, so this activity obtains HTTP clients on demand instead of
      // receiving one at injection time.
      QRCodeCaptureActivity_MembersInjector.injectHttpClientFactory(instance, singletonCImpl.provideHttpClientProvider);
      return instance;
    }

    /**
     * This sets the SeldezoActivityBase and SeldezoActivity layers only, with no activity-specific
     * injector after them. The sequence matches the first two layers of the PttButtonsActivity
     * method, so a change to either shared layer has to be repeated in all four methods.
     */
    private ReportActivity injectReportActivity2(ReportActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * This follows the same two shared layers as ReportActivity, then adds one member of its own
     * at the end.
     */
    private ReportProblemActivity injectReportProblemActivity2(ReportProblemActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // get() runs during injection, so the analytics instance is resolved here even if the
      // activity never uses it. This differs from the lazy form given to PttButtonsActivity.
      ReportProblemActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /*
     * Activity-level component. It fills member fields of already-constructed activities and reaches
     * singleton and retained bindings through the two parent references. Only accountRemoverProvider
     * and activityNavigatorProvider belong to this component itself.
     */
    /**
     * Sets every injectable member of a SendAlertActivity, from the most general injector down to
     * the SendAlertActivity one, and returns the same instance.
     */
    private SendAlertActivity injectSendAlertActivity2(SendAlertActivity instance) {
      // get() resolves the binding during injection, so any failure building the logger surfaces
      // here rather than at first use. Eager gets run in the order listed.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value, so the activity asks it again on every get()
      // and no timer is fixed at injection.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // The background helper comes straight from a static factory call made once per injected
      // activity, not through a stored provider.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy defers creation until the first get() on the returned Lazy. It then keeps
      // that value for this field, with thread-safe double-checked locking.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // This is produced by a method of this component on each injection, not held in a field.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // The account remover is taken from this activity component's own provider, not from
      // singletonCImpl. Its lifetime follows this component.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // This slot receives whatever createChatScreen() returns. It is a fresh call for every
      // activity injected, not a value stored in this component.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // These two are the only members specific to SendAlertActivity. Both are lazy, so power and
      // message environment objects are not built unless the activity uses them.
      SendAlertActivity_MembersInjector.inject_messageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
      SendAlertActivity_MembersInjector.inject_powerManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      return instance;
    }

    /**
     * Sets every member of a SendLocationActivity. The shared part matches the SendAlertActivity
     * method call for call, and any change to the common members must be made in all three
     * methods.
     */
    private SendLocationActivity injectSendLocationActivity2(SendLocationActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The members below this line are the ones specific to SendLocationActivity.
      SendLocationActivity_MembersInjector.inject_powerManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.powerManagerProvider));
      // The field is cast to a raw javax.inject.Provider to match what this injector accepts.
      // Being raw, the compiler does not check the element type here, so a wrong binding would
      // only fail when the activity calls get().
      SendLocationActivity_MembersInjector.inject_sendLocationHelperFactory(instance, (javax.inject.Provider) singletonCImpl.sendLocationControllerProvider);
      // This slot also calls createOnboardingController(), separately from the SeldezoActivity-level
      // slot above. Whether both fields share one object depends only on what that method returns
      // on each call.
      SendLocationActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      return instance;
    }

    /**
     * Sets every member of a SigninActivity. After the common members it also fills the
     * PerformMeshSigninActivity members, then the SigninActivity ones.
     */
    private SigninActivity injectSigninActivity2(SigninActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The navigator also comes from this activity component. It is resolved now, so it must be
      // constructible before the activity's own lifecycle code runs.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      // This get() builds the sign-in manager during injection. The base-level field set above
      // received only a lazy wrapper around the same singleton provider, so both paths can trigger
      // its creation.
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      // The accounts object is likewise resolved eagerly here, even though the base-level accounts
      // field holds a lazy wrapper around the same provider.
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // The sign-in navigator comes from the activity-retained component, not from this activity
      // component or the singleton one. It therefore survives configuration changes that recreate
      // the activity.
      SigninActivity_MembersInjector.inject_signInNavigator(instance, activityRetainedCImpl.signInNavigatorProvider.get());
      // Passed as a provider, so the upsell manager is built only when the activity calls get(),
      // and may be requested more than once.
      SigninActivity_MembersInjector.inject_upsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      SigninActivity_MembersInjector.inject_shifts(instance, singletonCImpl.shiftsProvider.get());
      // The custom SSO accounts slot receives what createSignInUseCase() returns, obtained freshly
      // for each injection.
      SigninActivity_MembersInjector.inject_createCustomSsoAccountsUseCase(instance, new com.seldezo.ui.signin.usecase.CreateCustomSsoAccountsUseCaseImpl(singletonCImpl.accountsProvider.get(), singletonCImpl.customizationsProvider.get()));
      return instance;
    }

    /*
     * Holds the activity-level injection steps; each activity type gets one method that fills its
     * fields from the shared component and returns the same instance.
     */
    /*
     * Activity-level component. Providers it owns, such as accountRemoverProvider and
     * activityNavigatorProvider, are reached directly; everything else goes through singletonCImpl.
     */
    /**
     * The steps follow the class chain: SeldezoActivityBase members first, then SeldezoActivity, then
     * PerformMeshSigninActivity, then SignupActivity's own members. Passing the instance to each
     * injector requires SignupActivity to be assignable to each of those types.
     */
    private SignupActivity injectSignupActivity2(SignupActivity instance) {
      // A plain get() resolves the dependency now, while injection runs, so any construction cost
      // or failure happens here.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The Provider itself is passed instead of its value, so the activity decides when, and how
      // often, to call get().
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Comes from a static factory call, not a cached provider, so the call runs again on every
      // injection.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider in a new Lazy on each call. The first get() resolves
      // and caches the value for this activity only, so the lookup is delayed until needed.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // The argument is built by calling requestInviteLinkUseCase() on this component once per
      // injection. It does not come from a field of singletonCImpl.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Uses this component's own accountRemoverProvider, not one from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Built by a factory method on singletonCImpl, called once per injection like the other
      // create* calls.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Calling get() here dereferences an activity-level provider, so that provider must already
      // be set up when this method is called.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      // Resolved eagerly here, so the Lazy passed in the base-class step does not delay creating
      // the sign-in manager for this activity type.
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      // Same value as the Lazy accounts handle above, but taken at once; the same applies to
      // uiManager and customizations below.
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // uiManager is injected a second time into a SignupActivity-level field, with a fresh get()
      // call.
      SignupActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      SignupActivity_MembersInjector.injectCustomizations(instance, singletonCImpl.customizationsProvider.get());
      SignupActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SignupActivity_MembersInjector.injectCrypto(instance, singletonCImpl.cryptoProvider.get());
      SignupActivity_MembersInjector.injectPowerManager(instance, singletonCImpl.powerManagerProvider.get());
      SignupActivity_MembersInjector.injectLoginServerConnectorProvider(instance, DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider));
      // Comes from the component's workDomainAnalytics() call; WelcomeActivity is
      // injected with the same call.
      SignupActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, workDomainAnalytics());
      SignupActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      // Returns the argument so callers can inject and use the instance in one expression.
      return instance;
    }

    /**
     * Only the SeldezoActivityBase and SeldezoActivity members are set; this activity type adds no
     * injected fields of its own.
     */
    private UserBlockedUsersActivity injectUserBlockedUsersActivity2(UserBlockedUsersActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Same base and SeldezoActivity steps as the other activities, followed by WelcomeActivity's own
     * members.
     */
    private WelcomeActivity injectWelcomeActivity2(WelcomeActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Built per injection by singletonCImpl.createAnalyticsTracker(), not taken from a provider.
      WelcomeActivity_MembersInjector.injectOnboardingAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      // Static factory call, evaluated again on each injection.
      WelcomeActivity_MembersInjector.injectWorkDomainFlowConfig(instance, SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());
      WelcomeActivity_MembersInjector.injectWorkDomainAnalyticsHelper(instance, workDomainAnalytics());
      WelcomeActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      WelcomeActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      WelcomeActivity_MembersInjector.injectAnalyticsController(instance, singletonCImpl.provideAnalyticsProvider.get());
      // Taken eagerly here, even though the base step already passed a Lazy for the same accounts
      // provider.
      WelcomeActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      // Passed as a Provider, so the upsell manager is only resolved when the activity calls
      // get().
      WelcomeActivity_MembersInjector.injectUpsellManagerProvider(instance, singletonCImpl.provideConsumerUpsellManagerProvider);
      return instance;
    }

    /**
     * Covers activities that need only the SeldezoActivityBase members. Field order matches the
     * first block of each method above, so a new base member must be added in all four methods.
     */
    private SeldezoActivityBase injectSeldezoActivityBase2(SeldezoActivityBase instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      return instance;
    }

    /*
     * Holds the application-wide component. Only the activity-level component is shown here; every
     * member injector below reads its shared providers from the singleton component it keeps.
     */
    /*
     * Activity-scoped component. Each inject method fills an already-constructed activity in place
     * and hands back that same object. None of them builds the activity.
     */
    /**
     * Injects members of the base activity first, then members of the activity itself. The later
     * injectors write to different fields, so the grouping follows the class hierarchy rather than
     * any data dependency. The whole method is repeated verbatim at the head of the three methods
     * below. A change to a base-level member must be made in all four copies, or those activities
     * end up with an unset field.
     */
    private SeldezoActivity injectSeldezoActivity2(SeldezoActivity instance) {
      // A plain get() resolves the dependency now, at injection time. A provider that throws here
      // aborts the method and leaves every later field of the activity unset.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed, not a value. The activity can ask for an instance whenever
      // it needs one, and how often it gets a fresh one depends on that provider's binding.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This static factory is called once per injected activity. Whatever it returns is not
      // shared through any provider field of this component.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy defers the provider call until the activity first calls get(). After
      // that, the same Lazy keeps returning the first result. Each activity receives its own Lazy
      // wrapper, so nothing is resolved for activities that never touch the field.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // A new object comes from this component's factory method on every injection. No instance is
      // cached between activities.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // The raw provider is handed over again, so the activity decides when, or whether, to obtain
      // the value.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Wraps this component's own provider from the field above, not a singleton one.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // This value and the one for alertButtonVisibilityUseCase are built by factory methods on
      // the singleton component. They are built once per injected activity, in this order.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Returning the argument allows the call to be chained. The caller must not expect a
      // different object.
      return instance;
    }

    /**
     * Same base and activity-level injection as the method above, followed by three fields
     * declared by this activity type.
     */
    private AdminConsoleBenefitsActivity injectAdminConsoleBenefitsActivity2(
        AdminConsoleBenefitsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // These fields are separate from the base-level uiManager and accounts. Here both are
      // resolved eagerly with get(), while the base level holds accounts behind a Lazy over the
      // same provider. Whether the two fields then hold the same object depends on that provider's
      // scope.
      AdminConsoleBenefitsActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      AdminConsoleBenefitsActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      // The analytics dependency is resolved at injection time, so its provider must be able to
      // produce a value before the activity starts using any of its fields.
      AdminConsoleBenefitsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Same base and activity-level injection, followed by four members specific to this activity
     * type.
     */
    private ConsoleAsoSettingsActivity injectConsoleAsoSettingsActivity2(
        ConsoleAsoSettingsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The language manager provider is read a second time for this field. The base-level locale
      // field was filled from the same provider a few lines above.
      ConsoleAsoSettingsActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      // A new instance is built on every injection by this component's factory, just like the
      // base-level use cases.
      ConsoleAsoSettingsActivity_MembersInjector.injectRequestAsoEmailUseCase(instance, new com.seldezo.ui.adminconsolebanner.domain.BannerStateFlowProvider(singletonCImpl.adminConsoleBannerRepositoryProvider.get()));
      ConsoleAsoSettingsActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      ConsoleAsoSettingsActivity_MembersInjector.injectTime(instance, singletonCImpl.timeProvider.get());
      return instance;
    }

    /**
     * Same base and activity-level injection, followed by one member specific to this activity
     * type.
     */
    private BluetoothDiscoveryActivity injectBluetoothDiscoveryActivity2(
        BluetoothDiscoveryActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The permissions dependency is resolved eagerly. It is the last field set, so if any
      // earlier get() fails, this one stays empty.
      BluetoothDiscoveryActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      return instance;
    }

      // Dependency injection component for the app: per-activity members injectors that push shared
      // singleton dependencies into the camera and channel management activities.
      /*
       * Activity-scoped component. It reaches singleton-scoped bindings through singletonCImpl and
       * holds only accountRemoverProvider itself.
       */
      /**
       * Sets every injectable member of the capture activity and returns the same instance it was
       * given.
       */
      private CameraCaptureActivity injectCameraCaptureActivity2(CameraCaptureActivity instance) {
        // Members taken with get() are resolved now, while the activity is being injected. Any
        // failure in building them surfaces here rather than on first use. In all four methods the
        // base-class members are set first and the subclass members after.
        SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
        // The provider itself is passed, not a value from it. The activity decides when and how
        // often to call get(), and nothing is resolved during injection.
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
        // The background helper comes from a static factory call on every injection, not from a
        // provider held by singletonCImpl.
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
        // DoubleCheck.lazy wraps the provider, so nothing is resolved here. The first get() on the
        // resulting Lazy calls the provider once, and later calls return that cached value under
        // thread-safe double-checked locking. Each injection builds a new Lazy, so the cache
        // belongs to this one activity instance and is not shared with other activities.
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
        SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
        SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
        SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
        SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
        SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
        // Obtained from a method of this activity component rather than from singletonCImpl.
        SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
        // This is the only member specific to the capture activity. Everything above it is the
        // base set, repeated line for line in all four methods, so a change to that set has to be
        // made in each of them.
        CameraCaptureActivity_MembersInjector.inject_messageEnvironmentProvider(instance, DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
        return instance;
      }

      /**
       * Sets every injectable member of the preview activity and returns the same instance it was
       * given.
       */
      private CameraPreviewActivity injectCameraPreviewActivity2(CameraPreviewActivity instance) {
        SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
        SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
        SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
        SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
        SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
        SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
        SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
        // This is the only member specific to the preview activity. It gets the network
        // environment lazily, resolved on first use by this activity.
        CameraPreviewActivity_MembersInjector.injectNetworkEnvironment(instance, DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider));
        return instance;
      }

      /**
       * Sets the base members and then the SeldezoActivity members of the add-users activity, and
       * returns the same instance.
       */
      private AddUsersExistingChannelActivity injectAddUsersExistingChannelActivity2(
          AddUsersExistingChannelActivity instance) {
        SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
        SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
        SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
        SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
        SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
        SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
        SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
        // From here on the members belong to SeldezoActivity. The two channel-management activities
        // receive them, while the camera activities receive only the base set.
        SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
        SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
        // Unlike its neighbours, this Lazy wraps a provider held by this activity component, not
        // one reached through singletonCImpl.
        SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
        SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
        SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
        SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
        SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
        SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
        // Obtained from a method of this activity component rather than from singletonCImpl.
        SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
        SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
        SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
        SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
        return instance;
      }

      /**
       * Sets the base members and then the SeldezoActivity members of the create-channel activity,
       * and returns the same instance. The sequence matches the add-users method exactly.
       */
      private CreateChannelActivity injectCreateChannelActivity2(CreateChannelActivity instance) {
        SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
        SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
        SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
        SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
        SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
        SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
        SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
        SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
        SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
        SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
        SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
        SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
        SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
        SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
        SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
        SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
        SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
        // As in the add-users method, overlays and the account verifier are passed as providers,
        // so the activity resolves them itself. The Lazy members wait for their first get().
        SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
        SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
        SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
        SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
        SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
        SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
        SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
        SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
        SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
        SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
        SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
        SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
        return instance;
      }

    /*
     * Activity-level member injectors for the dispatch call history, emergency upsell and
     * history activities, which pull their dependencies from the singleton implementation.
     */
    /**
     * Fills every injectable field of the activity, superclass first: SeldezoActivityBase fields,
     * then SeldezoActivity fields, then DispatchCallHistoryActivity fields. It returns the same
     * instance it was given. The first two blocks match those in the other inject methods line for
     * line, so a change to either base class has to be made in all three.
     */
    private DispatchCallHistoryActivity injectDispatchCallHistoryActivity2(
        DispatchCallHistoryActivity instance) {
      // Values fetched with get() are resolved now, during injection. A failure building any of
      // them surfaces here, before the activity touches any field.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The provider itself is passed rather than an instance, so the activity chooses when to
      // resolve it and may call get() more than once.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This static factory method is called afresh on every injection, and nothing in this class
      // keeps its result.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy wraps the provider so nothing is built until the activity first calls
      // get(). That first value is then kept and returned on later calls. A new wrapper is made on
      // each injection, so the cached value belongs to this activity instance alone.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Comes from this component's own method rather than a singletonCImpl provider, so the value
      // depends on ActivityCImpl and not on singleton state.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Reads this component's own accountRemoverProvider, not one from singletonCImpl. That field
      // must be assigned before any inject method runs.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      DispatchCallHistoryActivity_MembersInjector.injectDynamicLinkHandler(instance, singletonCImpl.dynamicLinkHandler());
      // uiManagerProvider is read a second time here, after the SeldezoActivityBase read. Whether
      // both fields hold the same object depends on how that provider is scoped.
      DispatchCallHistoryActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      DispatchCallHistoryActivity_MembersInjector.injectViewStateTextResolver(instance, new com.seldezo.ui.ViewStateTextFormatter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));
      DispatchCallHistoryActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // This resolves accountsProvider at once, unlike the Lazy handed to inject_accounts above.
      // Accounts are therefore built during injection of this activity even though the base class
      // holds them lazily.
      DispatchCallHistoryActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      DispatchCallHistoryActivity_MembersInjector.injectHistoryRetentionIntegration(instance, DoubleCheck.lazy(singletonCImpl.historyRetentionIntegrationProvider));
      return instance;
    }

    /**
     * Runs the same base-class sequence as the other inject methods, then sets the four
     * EmergencyUpsellActivity fields.
     */
    private EmergencyUpsellActivity injectEmergencyUpsellActivity2(
        EmergencyUpsellActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      EmergencyUpsellActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      EmergencyUpsellActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Both values come straight from static factory methods, which are called again each time
      // this activity is injected.
      EmergencyUpsellActivity_MembersInjector.injectEmergencyUpsellAnalytics(instance, SingletonDependencies_Companion_ProvideEmergencyUpsellAnalyticsFactory.provideEmergencyUpsellAnalytics());
      EmergencyUpsellActivity_MembersInjector.injectWorkDomainFlowConfig(instance, SingletonDependencies_Companion_ProvideWorkDomainFlowConfigFactory.provideWorkDomainFlowConfig());
      return instance;
    }

    /**
     * Runs the same base-class sequence, then sets only the language manager that HistoryActivity
     * adds.
     */
    private HistoryActivity injectHistoryActivity2(HistoryActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // languageManagerProvider.get() was already called for inject_locale above, so this is a
      // second read of that provider.
      HistoryActivity_MembersInjector.injectLanguageManager(instance, singletonCImpl.languageManagerProvider.get());
      return instance;
    }

    /*
     * Holds the component implementations; the nested activity component reads most bindings from
     * singletonCImpl and a few from activityRetainedCImpl.
     */
    /*
     * Activity-scoped component: pushes singleton and retained dependencies into the UI activities.
     */
    /**
     * Fills fields in three layers: SeldezoActivityBase first, then SeldezoActivity, then
     * IapManageActivity, so subclass fields are set last. Returns the same instance it was given.
     */
    private IapManageActivity injectIapManageActivity2(IapManageActivity instance) {
      // Values read with get() are resolved at injection time. Values wrapped in DoubleCheck.lazy
      // are resolved only on the first Lazy.get(), and that Lazy then keeps returning the same
      // value. Providers passed without get() let the activity ask for a value each time it needs
      // one.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // Obtained from a static factory call, not from a provider held by singletonCImpl.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // Wrapped in a Lazy so injection does not force the active account to be built; all four
      // injectors here use this same form.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Called on every injection; unlike the provider fields, its result is not stored on this
      // component.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Uses this component's own provider, not one from singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // UiManager is set a second time, into the field IapManageActivity declares itself; both
      // values come from uiManagerProvider.
      IapManageActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      return instance;
    }

    /**
     * Same base and SeldezoActivity sequence as the other activities, followed by four fields
     * declared on IntroActivity.
     */
    private IntroActivity injectIntroActivity2(IntroActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      IntroActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      // Unlike the lazy activeAccount set by the base injector, this one is resolved eagerly, so
      // the active account is built when IntroActivity is injected.
      IntroActivity_MembersInjector.injectActiveAccount(instance, singletonCImpl.activeAccountProvider.get());
      IntroActivity_MembersInjector.injectShouldShowLinkInviteScreenOnboardingUseCase(instance, new com.seldezo.ui.linkinvitecoworkers.domain.LinkInviteEligibility(singletonCImpl.accountsProvider.get(), SingletonDependencies_Companion_ProvideLinkInviteConfigFactory.provideLinkInviteConfig(), singletonCImpl.signInManagerProvider.get()));
      // PluginRegistryProvider keeps its capitalised name as declared on singletonCImpl.
      IntroActivity_MembersInjector.injectPlugInRegistryProvider(instance, DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider));
      return instance;
    }

    /**
     * Shared sequence followed by MainMenuActivity's own fields; the settings environment comes
     * from the retained component and the rest from singletonCImpl.
     */
    private MainMenuActivity injectMainMenuActivity2(MainMenuActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Taken from activityRetainedCImpl, so a MainMenuActivity recreated within the same retained
      // scope receives the value held by that scope.
      MainMenuActivity_MembersInjector.injectSettingsRootEnvironment(instance, activityRetainedCImpl.settingsRootEnvironmentProvider.get());
      // A second UiManager assignment, into the field MainMenuActivity declares, from the same
      // provider as the base one.
      MainMenuActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      MainMenuActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      MainMenuActivity_MembersInjector.injectAccountStatusSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.statusManagerProvider));
      return instance;
    }

    /**
     * Only the base and SeldezoActivity fields are filled; QuickJoinActivity gets no fields of its
     * own here.
     */
    private QuickJoinActivity injectQuickJoinActivity2(QuickJoinActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /*
     * Activity-level component. Bindings held per activity, such as accountRemoverProvider, live
     * here; everything else is read through singletonCImpl, so each activity shares those providers
     * with the whole application.
     */
    /**
     * Fills every injected member of a SettingsBehaviorActivity and returns the same instance.
     * Members declared on SeldezoActivityBase are set first, then those on SeldezoActivity, so a
     * supertype setter never sees subtype fields filled yet. The four inject methods repeat one
     * sequence; a member added to either base type must be added to all four in the same place.
     */
    private SettingsBehaviorActivity injectSettingsBehaviorActivity2(
        SettingsBehaviorActivity instance) {
      // A plain get() resolves the dependency now, during injection, so building it happens on
      // this call and any failure surfaces here rather than at first use.
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      // The Provider itself is handed over, not a value. The activity may call get() as often as
      // it likes, and whether that yields one object or a new one each time is decided by the
      // provider's own scoping.
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // The static factory is called afresh for every activity injected, instead of going through
      // a stored provider.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      // DoubleCheck.lazy defers the provider call until the activity first calls get(), then
      // returns that cached value on later calls, including from other threads. A new Lazy is
      // built per injection, so two activities each trigger their own first resolution.
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // Built by a method of this component on each injection, not cached here, so each activity
      // receives its own result.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // SeldezoActivity members start here; they depend on the SeldezoActivityBase members above
      // having been set.
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // This is the only lazy member built from a provider held by this activity component rather
      // than by singletonCImpl.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      // Each of these singletonCImpl methods runs once per injected activity. Its result is stored
      // on the activity as is, so any later change in the component does not reach an activity
      // already injected.
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Returns the argument itself so callers can inject and use the instance in one expression.
      return instance;
    }

    /**
     * Same sequence as for SettingsBehaviorActivity: SeldezoActivityBase members, then SeldezoActivity
     * members. SettingsNotificationsActivity adds no members of its own here.
     */
    private SettingsNotificationsActivity injectSettingsNotificationsActivity2(
        SettingsNotificationsActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      return instance;
    }

    /**
     * Runs the shared SeldezoActivityBase and SeldezoActivity sequence, then the members declared on
     * SettingsRootActivity itself, which are set last.
     */
    private SettingsRootActivity injectSettingsRootActivity2(SettingsRootActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // A second get() on the same provider, this time for the field declared on
      // SettingsRootActivity. It matches the object injected into the base uiManager field only if
      // uiManagerProvider is scoped; otherwise the two fields can hold different instances.
      SettingsRootActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      return instance;
    }

    /**
     * Runs the shared sequence, then the two members declared on AboutActivity. Those are set
     * last, so they may rely on every inherited member already being present.
     */
    private AboutActivity injectAboutActivity2(AboutActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // Like SettingsRootActivity, AboutActivity receives uiManager twice through separate get()
      // calls on the same provider. Whether both fields share one object follows the provider's
      // scoping.
      AboutActivity_MembersInjector.injectUiManager(instance, singletonCImpl.uiManagerProvider.get());
      // Resolved now rather than lazily, so the analytics dependency is built, if it has not been
      // already, while the activity is being injected.
      AboutActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Unscoped, like its parts: the menu items and settings options read the retained settings
     * environment of this activity.
     */
    private com.seldezo.ui.mainmenu.MainMenuIntentProvider mainMenuIntentProvider() {
      com.seldezo.ui.settings.root.SettingsRootEnvironment environment = activityRetainedCImpl.settingsRootEnvironmentProvider.get();
      return com.seldezo.ui.mainmenu.MainMenuIntentProvider_Factory.newInstance(singletonCImpl.uiManagerProvider.get(),
          new com.seldezo.ui.mainmenu.MainMenuItemsProvider(singletonCImpl.currentAccountProvider.get(), singletonCImpl.languageManagerProvider.get(),
              environment, singletonCImpl.provideConfigProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.busyStatusUseCaseProvider.get()),
          new com.seldezo.ui.settings.root.GetSettingsOptionsUseCase(singletonCImpl.languageManagerProvider.get(), environment,
              singletonCImpl.iapSettingsItem(), singletonCImpl.adminConsoleSettingsItem()),
          singletonCImpl.currentAccountProvider.get(), environment);
    }

    /**
     * Unscoped: a new tracker per injected activity.
     */
    private com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics workDomainAnalytics() {
      return new com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics(singletonCImpl.provideAnalyticsProvider.get(),
          singletonCImpl.accountsProvider.get(), singletonCImpl.cryptoProvider.get());
    }

    /**
     * Unscoped: each injected activity gets its own use case over the singleton-built repository.
     */
    private com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase requestInviteLinkUseCase() {
      return com.seldezo.ui.linkinvitecoworkers.domain.RequestInviteLinkUseCase_Factory.newInstance(singletonCImpl.linkInviteRepository(), singletonCImpl.languageManagerProvider.get());
    }

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
      // The providers have to be assigned here before any injection runs; both inject methods and
      // the SwitchingProvider cases read these fields.
      initialize(activityParam);
    }

    private void initialize(final Activity activityParam) {
      // DoubleCheck memoizes, so each activity component gets exactly one AccountRemover and one
      // ActivityNavigator, created on first use.
      this.accountRemoverProvider = DoubleCheck.provider(new SwitchingProvider<AccountRemover>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.activityNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<ActivityNavigator>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      // Not memoized: every get() returns a new factory object. Case 2 reads this field, so it
      // must be set before any id-2 provider is asked for a value.
      this.dispatchCallViewModelFactoryProvider = new SwitchingProvider<DispatchCallViewModel.DispatchCallViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3);
      this.dispatchCallQueueViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.dispatchActiveCallViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.dispatchBannerViewModelFactoryProvider = SingleCheck.provider(new SwitchingProvider<DispatchBannerViewModel.DispatchBannerViewModelFactory>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
    }

    /**
     * Fields are set base class first (SeldezoActivityBase), then the subclass's own. Values taken
     * with get() are resolved now. Those passed as a Provider are resolved by the activity on
     * demand. DoubleCheck.lazy resolves once on first use and then caches for that activity.
     */
    private ShiftCountdownActivity injectShiftCountdownActivity2(ShiftCountdownActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      // This static factory is called on every injection, so each activity receives whatever it
      // returns, with no caching here.
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      // A fresh use case is built per injection rather than shared.
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      // A new ViewLocalizer per activity instance.
      ShiftCountdownActivity_MembersInjector.injectLocalizer(instance, new ViewLocalizer());
      return instance;
    }

    /**
     * Same base-class sequence as above, followed by the SeldezoActivity, PerformMeshSigninActivity
     * and WorkDomainFlowActivity fields in that order.
     */
    private WorkDomainFlowActivity injectWorkDomainFlowActivity2(WorkDomainFlowActivity instance) {
      SeldezoActivityBase_MembersInjector.injectLogger(instance, singletonCImpl.loggerProvider.get());
      SeldezoActivityBase_MembersInjector.injectConfig(instance, singletonCImpl.provideConfigProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiRunner(instance, singletonCImpl.uiRunnerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_inactivityTimerProvider(instance, singletonCImpl.provideInactivityTimerProvider);
      SeldezoActivityBase_MembersInjector.inject_backgroundHelper(instance, SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper());
      SeldezoActivityBase_MembersInjector.inject_foregroundActivityTracker(instance, singletonCImpl.foregroundActivityTrackerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_locale(instance, singletonCImpl.languageManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_audioManagerProvider(instance, singletonCImpl.provideAudioManagerProvider);
      SeldezoActivityBase_MembersInjector.inject_keyProcessorProvider(instance, singletonCImpl.keyProcessorProvider);
      SeldezoActivityBase_MembersInjector.inject_activeAccount(instance, DoubleCheck.lazy((Provider) singletonCImpl.activeAccountProvider));
      SeldezoActivityBase_MembersInjector.inject_accounts(instance, DoubleCheck.lazy(singletonCImpl.accountsProvider));
      SeldezoActivityBase_MembersInjector.inject_customizations(instance, DoubleCheck.lazy(singletonCImpl.customizationsProvider));
      SeldezoActivityBase_MembersInjector.inject_svcWrapper(instance, singletonCImpl.svcWrapperImplProvider.get());
      SeldezoActivityBase_MembersInjector.inject_accessibilityManager(instance, singletonCImpl.accessibilityManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_uiManager(instance, singletonCImpl.uiManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_pttBusProvider(instance, DoubleCheck.lazy(singletonCImpl.pttBusProvider));
      SeldezoActivityBase_MembersInjector.inject_contactManager(instance, singletonCImpl.contactManagerProvider.get());
      SeldezoActivityBase_MembersInjector.inject_firebaseConfigProvider(instance, DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
      SeldezoActivityBase_MembersInjector.inject_bleClient(instance, DoubleCheck.lazy(singletonCImpl.bleClientProvider));
      SeldezoActivityBase_MembersInjector.inject_signInManager(instance, DoubleCheck.lazy(singletonCImpl.signInManagerProvider));
      SeldezoActivityBase_MembersInjector.inject_diagnosticsProvider(instance, DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
      SeldezoActivityBase_MembersInjector.inject_emergencyProvider(instance, DoubleCheck.lazy(singletonCImpl.emergencyProvider));
      SeldezoActivityBase_MembersInjector.inject_requestInviteLinkUseCase(instance, requestInviteLinkUseCase());
      SeldezoActivity_MembersInjector.inject_overlays(instance, singletonCImpl.overlaysProvider);
      SeldezoActivity_MembersInjector.inject_debugUtilsProvider(instance, DoubleCheck.lazy(singletonCImpl.tokenIntervalDebuggerProvider));
      // Lazy over the activity-scoped remover, so the remover is built only if the activity
      // actually touches it. Once built, it is shared with anything else in this component.
      SeldezoActivity_MembersInjector.inject_updateAccount(instance, DoubleCheck.lazy(accountRemoverProvider));
      SeldezoActivity_MembersInjector.inject_appInitDelayedAction(instance, singletonCImpl.appInitQueueProvider.get());
      SeldezoActivity_MembersInjector.inject_accountVerifierProvider(instance, singletonCImpl.provideAccountVerifierProvider);
      SeldezoActivity_MembersInjector.inject_imageButtonVisibilityUseCase(instance, singletonCImpl.imageSendValidator());
      SeldezoActivity_MembersInjector.inject_emergencyHelper(instance, singletonCImpl.emergencyControllerProvider.get());
      SeldezoActivity_MembersInjector.inject_alertButtonVisibilityUseCase(instance, singletonCImpl.contactSendEnabler());
      SeldezoActivity_MembersInjector.inject_getMainMenuDestinationUseCase(instance, mainMenuIntentProvider());
      SeldezoActivity_MembersInjector.inject_displayNamesProvider(instance, DoubleCheck.lazy(singletonCImpl.displayNamesProvider));
      SeldezoActivity_MembersInjector.inject_contactSelectorProvider(instance, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider));
      SeldezoActivity_MembersInjector.inject_messageManagerProvider(instance, DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
      // The navigator wraps the activity given to the builder, not necessarily the instance being
      // injected.
      PerformMeshSigninActivity_MembersInjector.inject_navigator(instance, activityNavigatorProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectSignInManager(instance, singletonCImpl.signInManagerProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectAccounts(instance, singletonCImpl.accountsProvider.get());
      PerformMeshSigninActivity_MembersInjector.injectPermissions(instance, singletonCImpl.permissionsProvider.get());
      WorkDomainFlowActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.createAnalyticsTracker());
      return instance;
    }

    /**
     * One class serves several bindings. The id picks which object get() builds, which keeps the
     * number of provider classes down.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.seldezo.client.accounts.AccountRemover
          return (T) new AccountRemover(singletonCImpl.accountsProvider.get());

          case 1: // com.seldezo.ui.ActivityNavigator
          return (T) new ActivityNavigator(activityCImpl.activity);

          case 2: // com.seldezo.dispatch.ui.DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory
          // The factory captures the components, not resolved values. Each create() pulls fresh
          // dependencies and builds a new view model.
          return (T) new DispatchCallQueueViewModel.DispatchCallQueueViewModelFactory() {
            @Override
            public DispatchCallQueueViewModel create() {
              // Calls get() on the unmemoized call-factory provider, so each queue view model
              // receives its own DispatchCallViewModelFactory.
              return new DispatchCallQueueViewModel(singletonCImpl.activeAccountProvider.get(), activityCImpl.dispatchCallViewModelFactoryProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), DoubleCheck.lazy(singletonCImpl.messageManagerProvider), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.loggerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.dispatchCallAnalyticsFactoryProvider.get(), singletonCImpl.uiManagerProvider.get());
            }
          };

          case 3: // com.seldezo.dispatch.ui.DispatchCallViewModel.DispatchCallViewModelFactory
          // Channel and call arrive per create() call and are passed through as the last two
          // constructor arguments. All other arguments come from the singleton component.
          return (T) new DispatchCallViewModel.DispatchCallViewModelFactory() {
            @Override
            public DispatchCallViewModel create(DispatchChannel channel, DispatchCall call) {
              // The message manager is passed as a provider rather than a resolved value, so the
              // view model decides when to obtain it.
              return new DispatchCallViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.pttBusProvider.get(), singletonCImpl.messageManagerProvider, singletonCImpl.powerManagerProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.dispatchNotificationDependencyProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.dispatchProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get(), singletonCImpl.contactListProvider2(), channel, call);
            }
          };

          case 4: // com.seldezo.dispatch.ui.DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory
          return (T) new DispatchActiveCallViewModel.DispatchActiveCallViewModelFactory() {
            @Override
            public DispatchActiveCallViewModel create() {
              return new DispatchActiveCallViewModel(singletonCImpl.contactSelectorProvider.get(), singletonCImpl.contactListProvider2(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(), singletonCImpl.dispatchNotificationDependencyProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.uiManagerProvider.get(), singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          case 5: // com.seldezo.dispatch.ui.DispatchBannerViewModel.DispatchBannerViewModelFactory
          return (T) new DispatchBannerViewModel.DispatchBannerViewModelFactory() {
            @Override
            public DispatchBannerViewModel create() {
              return new DispatchBannerViewModel(singletonCImpl.languageManagerProvider.get(), singletonCImpl.contactSelectorProvider.get(), singletonCImpl.provideConfigProvider.get(), singletonCImpl.uiRunnerProvider.get(), singletonCImpl.dispatchNotificationDependencyProvider.get(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.contactListProvider2(), singletonCImpl.dispatchApiConnectionProvider.get());
            }
          };

          // Any id without a case is a wiring error and fails loudly instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the one required input, the Activity, before an ActivityC can be created.
   */
  private static final class ActivityCBuilder implements MainApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null immediately with a NullPointerException, so a missing activity is caught at
      // the call site.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was never called. It is the only required
      // input.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Takes the application context module, the root component's one input, and builds the
   * singleton component from it.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MainApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Collects the SavedStateHandleHolder before an ActivityRetainedC can be created.
   */
  private static final class ActivityRetainedCBuilder implements MainApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Lives as long as an activity survives configuration changes. Holds the bindings of
   * ActivityRetainedDependencies, SignInActivityDependencies, the settings environment modules and
   * the history row providers; all other bindings come from the singleton component.
   */
  private static final class ActivityRetainedCImpl extends MainApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<dagger.hilt.android.ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private Provider<com.seldezo.ui.ActivityNavigator> activityNavigatorProvider;

    private Provider<com.seldezo.customtabs.CustomTabs> customTabsProvider;

    private Provider<com.seldezo.ui.ClipFrameHost> emergencyButtonAnimationHelperProvider;

    private Provider<com.seldezo.ui.EmergencyDialogFactory> emergencyCancelHandlerProvider;

    private Provider<com.seldezo.ui.settings.root.SettingsRootEnvironment> settingsRootEnvironmentProvider;

    private Provider<com.seldezo.ui.signin.SignInNavigator> signInNavigatorProvider;

    private Provider<com.seldezo.ui.history.HistoryRowProvider> provideListCellResolverProvider;

    private Provider<com.seldezo.ui.history.HistoryRowProvider> provideListCellResolverProvider2;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    private void initialize(
        final dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolderParam) {
      // Only the lifecycle is scoped to this component; the other bindings are unscoped, so each
      // get() builds a new object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<dagger.hilt.android.ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
      this.activityNavigatorProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 1);
      this.customTabsProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 2);
      this.emergencyButtonAnimationHelperProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 3);
      this.emergencyCancelHandlerProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 4);
      this.settingsRootEnvironmentProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 5);
      // One navigator per retained activity: the sign-in screen and its SSO fragment's view model share it.
      this.signInNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<com.seldezo.ui.signin.SignInNavigator>(singletonCImpl, activityRetainedCImpl, 6));
      this.provideListCellResolverProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 7);
      this.provideListCellResolverProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 8);
    }

    /**
     * SettingsBehaviorEnvironmentModule binds the behavior environment to its implementation,
     * which wraps the shared settings environment.
     */
    private com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironment behaviorSettings() {
      return com.seldezo.ui.settings.behavior.SettingsBehaviorEnvironmentImpl_Factory.newInstance(singletonCImpl.overlaysProvider.get(), singletonCImpl.settingsViewModelImpl());
    }

    private com.seldezo.history.HistoryListItemTranslationStateUseCase historyListItemTranslationStateUseCase() {
      return com.seldezo.ui.history.HistoryListItemTranslationStateResolver_Factory.newInstance(DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * One provider class serves every retained binding; the id picks which object get() builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1: // com.seldezo.ui.ActivityNavigator
          return (T) com.seldezo.ui.ActivityNavigator_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.seldezo.customtabs.CustomTabs
          return (T) com.seldezo.customtabs.CustomTabsImpl_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.loggerProvider.get());

          case 3: // com.seldezo.ui.ClipFrameHost
          return (T) com.seldezo.ui.ClipAnimator_Factory.newInstance(singletonCImpl.provideAlerterProvider.get(), singletonCImpl.provideConfigProvider.get());

          case 4: // com.seldezo.ui.EmergencyDialogFactory
          return (T) com.seldezo.ui.EmergencyExitDialog_Factory.newInstance(singletonCImpl.languageManagerProvider.get(), singletonCImpl.emergencyProvider.get());

          case 5: // com.seldezo.ui.settings.root.SettingsRootEnvironment
          return (T) com.seldezo.ui.settings.root.SettingsRootRouter_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.uiManagerProvider.get(), singletonCImpl.signInManagerProvider.get(), singletonCImpl.timeProvider.get(), singletonCImpl.provideConsumerUpsellManagerProvider, singletonCImpl.settingsViewModelImpl());

          case 6: // com.seldezo.ui.signin.SignInNavigator
          return (T) com.seldezo.ui.signin.SignInNavigatorImpl_Factory.newInstance();

          case 7: // @DispatchHistory HistoryRowProvider
          return (T) com.seldezo.ui.history.di.HistoryViewModelDispatchDependencies_Companion_ProvideListCellResolverFactory.provideListCellResolver(singletonCImpl.getActiveAccount(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.historyListItemTranscriptionStateUseCaseProvider.get(), activityRetainedCImpl.historyListItemTranslationStateUseCase());

          case 8: // @MainHistory HistoryRowProvider
          return (T) com.seldezo.ui.history.di.HistoryViewModelMainDependencies_Companion_ProvideListCellResolverFactory.provideListCellResolver(singletonCImpl.getActiveAccount(), singletonCImpl.displayNamesProvider.get(), singletonCImpl.historyListItemTranscriptionStateUseCaseProvider.get(), activityRetainedCImpl.historyListItemTranslationStateUseCase(), singletonCImpl.cryptoProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandle and ViewModelLifecycle of one ViewModel request.
   */
  private static final class ViewModelCBuilder implements MainApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Collects the Fragment before a FragmentC can be created under this activity.
   */
  private static final class FragmentCBuilder implements MainApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Collects the View before a ViewC can be created under this activity.
   */
  private static final class ViewCBuilder implements MainApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MainApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Component of one injected view inside an activity. Its views read singleton bindings only.
   */
  private static final class ViewCImpl extends MainApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectMultipleEmergencyView(com.seldezo.ui.MultipleEmergencyView multipleEmergencyView) {
      com.seldezo.ui.MultipleEmergencyView_MembersInjector.injectHistoryProvider(multipleEmergencyView, singletonCImpl.provideHistoryListProvider);
      com.seldezo.ui.MultipleEmergencyView_MembersInjector.injectLanguageManager(multipleEmergencyView, singletonCImpl.languageManagerProvider);
    }

    @Override
    public void injectRoundButton(com.seldezo.ui.RoundButton roundButton) {
      com.seldezo.ui.RoundButton_MembersInjector.inject_logger(roundButton, singletonCImpl.loggerProvider.get());
      com.seldezo.ui.RoundButton_MembersInjector.inject_time(roundButton, singletonCImpl.timeProvider.get());
      com.seldezo.ui.RoundButton_MembersInjector.inject_messageManagerProvider(roundButton, singletonCImpl.messageManagerProvider);
      com.seldezo.ui.RoundButton_MembersInjector.inject_phoneCallStateMonitor(roundButton, singletonCImpl.phoneCallStateMonitorProvider.get());
    }

    @Override
    public void injectStartShiftProfile(com.seldezo.ui.shareddevicesplugin.StartShiftProfile startShiftProfile) {
      com.seldezo.ui.shareddevicesplugin.StartShiftProfile_MembersInjector.injectLogger(startShiftProfile, singletonCImpl.loggerProvider.get());
    }
  }
}
