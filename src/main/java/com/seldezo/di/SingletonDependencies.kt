/*
 * Connects the app's interfaces to their concrete classes so that Dagger can build one object
 * graph for the app. Abstract @Binds methods map each interface key to an implementation class.
 * Qualifier annotations keep apart several bindings of the same type. @Singleton or @Reusable
 * decides whether the implementation is shared, and unscoped bindings leave the lifetime to the
 * implementation class's own binding. The companion object holds the concrete providers: platform
 * services, config objects read from AppConfigs, and values kept in mutable static fields. Those
 * fields are read at the moment of injection, so whatever has been assigned by then is what a
 * consumer receives.
 */
package com.seldezo.di

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

import com.google.firebase.FirebaseApp
import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.CustomTabsSeldezoWorkController
import com.seldezo.accounts.SeldezoWorkFlowController
import com.seldezo.accounts.DeleteAccountUseCase
import com.seldezo.accounts.AccountDeleter
import com.seldezo.accounts.GetAccountPictureUseCase
import com.seldezo.accounts.AccountPictureProvider
import com.seldezo.accounts.GetAccountsUseCase
import com.seldezo.accounts.AccountListProvider
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.ActiveAccountProvider
import com.seldezo.accounts.ImportAccountsUseCase
import com.seldezo.accounts.AccountImporter
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.accounts.AccountRemover
import com.seldezo.accounts.RemoveAllAccountsUseCase
import com.seldezo.accounts.AllAccountsRemover
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.accounts.ActiveAccountStatusSender
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.AppClosedTracker
import com.seldezo.analytics.ClientAppAnalytics
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.analytics.OnboardingAnalyticsImpl
import com.seldezo.analytics.PinnedMessagesAnalytics
import com.seldezo.analytics.PinnedMessageAnalytics
import com.seldezo.analytics.PttErrorTracker
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.analytics.QuickJoinAnalytics
import com.seldezo.analytics.QuickJoinTracker
import com.seldezo.analytics.SdkAnalytics
import com.seldezo.analytics.SubscriptionManagementAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.analytics.TranscriptionsTracker
import com.seldezo.analytics.TrialEngagementPushNotificationAnalytics
import com.seldezo.analytics.UserCategorizationAnalytics
import com.seldezo.analytics.UserCategorizationTracker
import com.seldezo.audio.AlertPlayer
import com.seldezo.audio.WaveAlertPlayer
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.audio.SilencePlayer
import com.seldezo.audio.AudioSilencePlayer
import com.seldezo.audio.MediaSilencePlayer
import com.seldezo.client.accounts.AccountSettingsCache
import com.seldezo.client.accounts.AccountsImpl
import com.seldezo.client.core.AdhocManager
import com.seldezo.client.core.AlertHistoryFilter
import com.seldezo.client.core.ChannelAutoDisconnectManager
import com.seldezo.client.core.CommandLoop
import com.seldezo.client.core.ContactDisplayNames
import com.seldezo.client.core.MessageManagerImpl
import com.seldezo.client.core.SignInManagerImpl
import com.seldezo.client.core.SupernodeManager
import com.seldezo.client.core.analytics.UpsellEvents
import com.seldezo.client.core.analytics.UpsellEventTracker
import com.seldezo.client.core.dispatch.DispatchApiConnectionImpl
import com.seldezo.client.core.dispatch.DispatchHistoryRecorder
import com.seldezo.client.core.dispatch.DispatchManager
import com.seldezo.client.core.dispatch.DispatchNotificationController
import com.seldezo.client.core.emergencies.EmergencyManager
import com.seldezo.client.core.messages.ClientMessageEnvironment
import com.seldezo.client.core.messages.PictureMessageLoader
import com.seldezo.client.core.messages.MessageParser
import com.seldezo.client.core.network.NetworkCoreEnvironmentImpl
import com.seldezo.client.core.session.SessionEnvironmentImpl
import com.seldezo.client.core.session.SignInWorkflowFactoryImpl
import com.seldezo.client.core.status.ClientStatusUpdater
import com.seldezo.client.core.status.StatusResetListener
import com.seldezo.client.core.status.ClientStatusResetListener
import com.seldezo.client.core.supernode.SupernodeDialogueFactory
import com.seldezo.client.dynamiclinks.DynamicLinkRouter
import com.seldezo.client.history.HistoryDownloadQueue
import com.seldezo.client.history.HistoryPlayerImpl
import com.seldezo.client.profiles.CrosslinkIconCache
import com.seldezo.client.profiles.ProfilePictureCacheManager
import com.seldezo.client.profiles.ProfileManagerImpl
import com.seldezo.client.recents.RecentsManager
import com.seldezo.config.AddressbookConfig
import com.seldezo.config.AppConfigs
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryDecentralized
import com.seldezo.config.ConfigStore
import com.seldezo.config.EmergencyUpsellConfig
import com.seldezo.config.FirebaseConfig
import com.seldezo.config.IapConfig
import com.seldezo.config.LinkInviteConfig
import com.seldezo.config.ManageConsoleSignInTabConfig
import com.seldezo.config.PlaceholderAccountsConfig
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.config.SubscriptionTiersConfig
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.contactpicker.ContactPicker
import com.seldezo.contactpicker.ContactPickerImpl
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.ChannelSpeakPermissionUseCase
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ContactListProvider
import com.seldezo.contacts.ContactListProviderImpl
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactManagerImpl
import com.seldezo.contacts.ContactProvider
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContactNavigator
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.DefaultContactUpdater
import com.seldezo.contacts.FindUsersUseCase
import com.seldezo.contacts.UserSearcher
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.RecentContact
import com.seldezo.contacts.RecentContactStore
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.contacts.ContactTagCache
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.DiskProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.Customizations
import com.seldezo.core.ServerCustomizations
import com.seldezo.core.ServiceLocator
import com.seldezo.core.Diagnostics
import com.seldezo.core.DeviceDiagnostics
import com.seldezo.core.DisableAutobusyUseCase
import com.seldezo.core.DisplayNames
import com.seldezo.core.Localizer
import com.seldezo.core.ViewLocalizer
import com.seldezo.core.Logger
import com.seldezo.core.LoggerImpl
import com.seldezo.core.MdmConfigManager
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.BusyStatusUseCase
import com.seldezo.core.AndroidPathsProvider
import com.seldezo.core.PathsProvider
import com.seldezo.core.Permissions
import com.seldezo.core.AndroidPermissions
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PrefsFileStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.DiagnosticsReporter
import com.seldezo.core.PttButtonManager
import com.seldezo.core.PttButtonRegistry
import com.seldezo.core.SdkHelper
import com.seldezo.core.SignInManager
import com.seldezo.core.SystemTimeSource
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.TranslationToggler
import com.seldezo.core.UiManager
import com.seldezo.core.AppUiManager
import com.seldezo.core.Vibrator
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCase
import com.seldezo.core.bluetooth.BluetoothConnectingMacFlow
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlerts
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateUseCase
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateProvider
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase
import com.seldezo.core.bluetooth.BluetoothInfoLogger
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeConnectUseCase
import com.seldezo.core.bluetooth.BluetoothLeConnector
import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryImpl
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionImpl
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCase
import com.seldezo.core.bluetooth.GetBluetoothEnabledImpl
import com.seldezo.core.bluetooth.GetBluetoothListUseCase
import com.seldezo.core.bluetooth.UnconnectedBluetoothDevicesUseCase
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCase
import com.seldezo.core.bluetooth.ConnectedBluetoothDevicesUseCase
import com.seldezo.core.bluetooth.GetDeviceIconUseCase
import com.seldezo.core.bluetooth.BluetoothDeviceIconUseCase
import com.seldezo.core.bluetooth.OnBluetoothDeviceDiscoveredUseCase
import com.seldezo.core.bluetooth.DiscoveredDeviceHandler
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCase
import com.seldezo.core.bluetooth.DiscoveryFinishedHandler
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCase
import com.seldezo.core.bluetooth.PairingFailedHandler
import com.seldezo.core.bluetooth.PairBluetoothUseCase
import com.seldezo.core.bluetooth.RepairBluetoothDeviceUseCase
import com.seldezo.core.bluetooth.BluetoothSppManager
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl
import com.seldezo.core.bluetooth.UnpairBluetoothUseCase
import com.seldezo.core.bluetooth.UnpairBluetoothDevice
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.ZebraHeadsetConnectionHandler
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.core.usb.UsbPttHandler
import com.seldezo.core.usb.UsbDataSource
import com.seldezo.core.usb.UsbDeviceManager
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.CryptoImpl
import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.emergency.Emergency
import com.seldezo.history.ChannelHistoryDownloadUseCase
import com.seldezo.history.OfflineHistoryDownloader
import com.seldezo.history.History
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.iap.IapClient
import com.seldezo.iap.SubscriptionBilling
import com.seldezo.iap.IapSettingsItem
import com.seldezo.iap.IapSeldezoWorkClient
import com.seldezo.iap.SeldezoWorkIapBilling
import com.seldezo.iap.NetworkInfoRepository
import com.seldezo.iap.di.IapSettingsItemIntentProperty
import com.seldezo.json.JsonLibrary
import com.seldezo.json.JsonLibraryFacade
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundActivityTrackerImpl
import com.seldezo.lifecycle.SeldezoForegroundService
import com.seldezo.localization.LanguageManager
import com.seldezo.location.LocationManager
import com.seldezo.location.LocationManagerTrackerFactory
import com.seldezo.location.SendLocationHelper
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.network.FileDownloader
import com.seldezo.network.HttpFileDownloader
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.LoginServerConnector
import com.seldezo.network.NetworkRouter
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogueCore
import com.seldezo.network.NetworkSupernodeSubscribeFactory
import com.seldezo.network.ProtocolParser
import com.seldezo.network.PacketParser
import com.seldezo.network.QualityOfService
import com.seldezo.network.QualityOfServiceMonitor
import com.seldezo.network.Server
import com.seldezo.network.ServerConnection
import com.seldezo.network.Supernodes
import com.seldezo.notifications.NotificationStatusEnvironment
import com.seldezo.notifications.NotificationStatusEnvironmentImpl
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.notifications.PushNotifications
import com.seldezo.overlay.Overlays
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl
import com.seldezo.pin.PinMessageProcessor
import com.seldezo.pin.PinMessageProcessorImpl
import com.seldezo.platform.AudioRouter
import com.seldezo.platform.BluetoothLeClient
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.MdmConfigManagerImpl
import com.seldezo.platform.FcmPushNotifications
import com.seldezo.platform.DefaultPushNotifications
import com.seldezo.platform.SendLocationController
import com.seldezo.platform.analytics.BasicAnalyticsStarter
import com.seldezo.platform.analytics.FirebaseAnalyticsStarter
import com.seldezo.platform.audio.CodecFactoryImpl
import com.seldezo.platform.audio.Vox
import com.seldezo.platform.audio.VoxController
import com.seldezo.platform.audio.WaveFile
import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.platform.buttons.InricoB01ConnectionResolver
import com.seldezo.platform.buttons.CatKeyHandler
import com.seldezo.platform.buttons.CodaIntentProcessor
import com.seldezo.platform.buttons.VendorSpecificIntentProcessor
import com.seldezo.platform.buttons.Gen2WaveButtonIdentifier
import com.seldezo.platform.buttons.TC601BButtonHandler
import com.seldezo.platform.buttons.ISafeKeyIdentifier
import com.seldezo.platform.buttons.HardwareKeyIdentifierSelector
import com.seldezo.platform.buttons.ExtKeyButtonHandler
import com.seldezo.platform.buttons.PlantronicsIntentProcessor
import com.seldezo.platform.buttons.RuggearKeyHandler
import com.seldezo.platform.buttons.Cruise1KeyHandler
import com.seldezo.platform.buttons.SiyataButtonHandler
import com.seldezo.platform.buttons.SonimKeyHandler
import com.seldezo.platform.buttons.SpectralinkButtonIdentifier
import com.seldezo.platform.buttons.TeloButtons
import com.seldezo.platform.buttons.IntentKeyButton
import com.seldezo.platform.buttons.ZebraKeyIdentifier
import com.seldezo.platform.input.ButtonEventHandler
import com.seldezo.platform.input.HardwareButtonGate
import com.seldezo.platform.location.LocationManagerImpl
import com.seldezo.platform.location.BaseLocationTrackerFactory
import com.seldezo.platform.plugins.PlugInEnvironmentImpl
import com.seldezo.platform.plugins.PlugInRegistry
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PlugInNotificationManagerImpl
import com.seldezo.plugins.PluginRegistry
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.profiles.AccountVerifier
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.BlackListInricoB01UseCase
import com.seldezo.pttbuttons.CodaWheelIntentProcessorUseCase
import com.seldezo.pttbuttons.CustomVendorSpecificIntentProcessorUseCase
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import com.seldezo.pttbuttons.PlantronicsIntentProcessorUseCase
import com.seldezo.pttbuttons.PttButtonAddRemoveAnalytics
import com.seldezo.pttbuttons.PttButtonAnalytics
import com.seldezo.pttbuttons.PttButtonAutoAddRemove
import com.seldezo.pttbuttons.PttButtonAutoManager
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttButtonsImpl
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.pttbuttons.PttButtonManager3
import com.seldezo.recents.Recents
import com.seldezo.speech.Transcriber
import com.seldezo.speech.WhisperTranscriber
import com.seldezo.speech.VoiceCommands
import com.seldezo.speech.VoiceCommandsEnabledUseCase
import com.seldezo.speech.VoiceCommandsEnabledUseCaseImpl
import com.seldezo.speech.VoiceCommandHandler
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.sso.SsoSignInController
import com.seldezo.status.LocalStatusUpdater
import com.seldezo.tts.Tts
import com.seldezo.tts.AndroidTts
import com.seldezo.ui.AlertButtonVisibilityUseCase
import com.seldezo.ui.ContactSendEnabler
import com.seldezo.ui.AlertController
import com.seldezo.ui.AppInitDelayedAction
import com.seldezo.ui.AppInitQueue
import com.seldezo.ui.AppIntentManager
import com.seldezo.ui.BackgroundHelper
import com.seldezo.ui.BackgroundTracker
import com.seldezo.ui.ImageButtonVisibilityUseCase
import com.seldezo.ui.ImageSendValidator
import com.seldezo.ui.InactivityTimer
import com.seldezo.ui.LanguageManagerImpl
import com.seldezo.ui.MessageToast
import com.seldezo.ui.NotificationToast
import com.seldezo.ui.NavigationState
import com.seldezo.ui.ProfileImageLoader
import com.seldezo.ui.NavigationStateStore
import com.seldezo.ui.AppLifecycleManager
import com.seldezo.ui.Svc
import com.seldezo.ui.UserVolumeUseCase
import com.seldezo.ui.UserVolumeFormatter
import com.seldezo.ui.SystemVibrator
import com.seldezo.ui.SeldezoStarter
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.accessibility.AndroidAccessibilityManager
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsActivity
import com.seldezo.ui.adminconsolebanner.AdminConsoleBanner
import com.seldezo.ui.adminconsolebanner.ConsoleAsoSettingsBannerImpl
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleStateProvider
import com.seldezo.ui.adminconsolebanner.data.AdminAsoEmailRepository
import com.seldezo.ui.blueparrott.BlueParrottSdkManager
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalytics
import com.seldezo.ui.bluetoothpairing.analytics.PairingAnalyticsReporter
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository2
import com.seldezo.ui.channelmanagement.domain.AddUsersToChannelUseCase
import com.seldezo.ui.channelmanagement.domain.AddUsersToChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ChannelInfoUseCase
import com.seldezo.ui.channelmanagement.domain.ChannelInfoUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCase
import com.seldezo.ui.channelmanagement.domain.ChannelUsersUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.UsersNotInChannelSource
import com.seldezo.ui.channelmanagement.domain.UsersNotInChannelUseCase
import com.seldezo.ui.channelmanagement.domain.ChannelCheckUseCase
import com.seldezo.ui.channelmanagement.domain.NetworkUsersUseCase
import com.seldezo.ui.channelmanagement.domain.SetCreateChannelFlagAction
import com.seldezo.ui.channelmanagement.domain.SetCreateChannelFlagUseCase
import com.seldezo.ui.channelmanagement.domain.CreateChannelVisibilityImpl
import com.seldezo.ui.channelmanagement.domain.CreateChannelPromptCondition
import com.seldezo.ui.channelmanagement.domain.CreateChannelEntryCheckImpl
import com.seldezo.ui.channelmanagement.domain.CreateChannelVisibility
import com.seldezo.ui.channelmanagement.domain.CreateChannelPromptConditionImpl
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.CreateChannelEntryCheck
import com.seldezo.ui.chatbotOnboarding.domain.IsChatbotOnboardingInProgressUseCase
import com.seldezo.ui.config.FixedOrientationConfig
import com.seldezo.ui.config.FontBoostConfig
import com.seldezo.ui.config.ThemeConfig
import com.seldezo.ui.contacts.data.NetworkUserCountSource
import com.seldezo.ui.contacts.data.NetworkUserCountRepository
import com.seldezo.ui.favorites.FavoritesStore
import com.seldezo.ui.favorites.FavoritesImpl
import com.seldezo.ui.history.HistoryListItemTranslationStateResolver
import com.seldezo.ui.iap.SubscriptionManagementTracker
import com.seldezo.ui.iap.data.SupportRepository
import com.seldezo.ui.iap.data.SupportRepositoryImpl
import com.seldezo.ui.iap.data.NetworkInfoRepositoryImpl
import com.seldezo.ui.iap.notificiation.TrialEngagementPushAnalytics
import com.seldezo.ui.iap.settings.IapSettingsItemImpl
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.introflow.UserCategorizationFlow
import com.seldezo.ui.introflow.UserCategorizationSurvey
import com.seldezo.ui.introflow.domain.IntroFlowSource
import com.seldezo.ui.introflow.domain.IntroFlowUseCase
import com.seldezo.ui.introflow.domain.AnalyticsIdSupplier
import com.seldezo.ui.introflow.domain.AnalyticsIdProvider
import com.seldezo.ui.linkinvitecoworkers.data.InviteCoworkersRepository
import com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepositoryImpl
import com.seldezo.ui.locationtracking.LocationTrackingEnvironment
import com.seldezo.ui.locationtracking.LocationTrackingEnvironmentImpl
import com.seldezo.ui.notifications.MessageNotifier
import com.seldezo.ui.notifications.PushNotificationHandler
import com.seldezo.ui.overlay.OverlayManager2
import com.seldezo.ui.profile.ProfileUpdateFactory
import com.seldezo.ui.profile.ProfileUpdateFactoryImpl
import com.seldezo.ui.profile.NetworkProfileUpdaterImpl
import com.seldezo.ui.pttbus.PttBusImpl
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModelImpl
import com.seldezo.ui.settings.appearance.SettingsAppearanceEnvironment
import com.seldezo.ui.settings.appearance.EnvironmentWrapper
import com.seldezo.ui.settings.audio.AudioSettings
import com.seldezo.ui.settings.audio.AudioSettingsImpl
import com.seldezo.ui.settings.history.SettingsHistoryEnvironment
import com.seldezo.ui.settings.history.HistoryRetentionEnvironment
import com.seldezo.ui.settings.notifications.CustomSoundFiles
import com.seldezo.ui.settings.notifications.NotificationSoundStoreImpl
import com.seldezo.ui.shareddevices.ShiftManager
import com.seldezo.ui.signin.usecase.CreateCustomSsoAccountsUseCaseImpl
import com.seldezo.ui.singin.CreateCustomSsoAccountsUseCase
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository2
import com.seldezo.usb.ReadUsbUseCase
import com.seldezo.util.AppEnvironment
import com.seldezo.util.DaysTimer
import com.seldezo.util.DayBoundaryTimer
import com.seldezo.util.Runner
import com.seldezo.util.Theme
import com.seldezo.util.Time
import com.seldezo.util.AppRunner
import com.seldezo.zac.ExternalConfigSetup

import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Because this module is an interface, it can hold only bodiless binding declarations, and Dagger
 * generates their wiring from the annotations. Every provider with a body therefore lives in the
 * companion object at the end, and Dagger calls those as static methods.
 */
@Module
interface SingletonDependencies {

    @Binds
    @Singleton
    fun commandRunner(commandRunnerImpl: CommandLoop): CommandRunner

    /**
     * This binding has no scope of its own. How long a WaveAlertPlayer lives depends entirely on
     * how the WaveAlertPlayer class itself is bound, so callers of AlertPlayer must not assume
     * they all hold the same player object.
     */
    @Binds
    fun alertPlayer(alertPlayerImpl: WaveAlertPlayer): AlertPlayer

    /**
     * A single LoggerImpl backs every Logger injection. That includes the logger parameter of
     * providePushNotifications in the companion, which uses it to report a failed Firebase lookup.
     */
    @Binds
    @Singleton
    fun logger(loggerImpl: LoggerImpl): Logger

    /**
     * Every PttButtons consumer receives the same PttButtonsImpl. Anything one consumer changes
     * through that object is therefore visible to all the others within the component.
     */
    @Binds
    @Singleton
    fun pttButtons(pttButtons: PttButtonsImpl): PttButtons

    /**
     * Scoped to the component, so a single AndroidPathsProvider answers every PathsProvider
     * request.
     */
    @Binds
    @Singleton
    fun paths(pathsImpl: AndroidPathsProvider): PathsProvider

    /**
     * Crypto is served by one shared CryptoImpl for the whole component.
     */
    @Binds
    @Singleton
    fun crypto(cryptoImpl: CryptoImpl): Crypto

    /**
     * Both USB bindings here are singletons. The android UsbManager provided in the companion is
     * nullable, so any class that injects it must declare UsbManager? and handle the case where
     * the system service is missing.
     */
    @Binds
    @Singleton
    fun readUsbUseCase(readUsbUseCaseImpl: UsbPttHandler): ReadUsbUseCase

    /**
     * UsbDataSource resolves to a single UsbDeviceManager. Its key is separate from
     * ReadUsbUseCase, so the two USB interfaces are served by different classes.
     */
    @Binds
    @Singleton
    fun usbDataSource(usbRepositoryImpl: UsbDeviceManager): UsbDataSource

    /**
     * One CodecFactoryImpl is created per component and returned for every CodecFactory request.
     */
    @Binds
    @Singleton
    fun codecFactory(codecFactoryImpl: CodecFactoryImpl): CodecFactory

    /**
     * SignInManager is scoped, so every screen and service that injects it talks to the same
     * SignInManagerImpl.
     */
    @Binds
    @Singleton
    fun signInManagerProvider(signInManagerImpl: SignInManagerImpl): SignInManager

    /**
     * The Server key is served by one ServerConnection object. Any class that injects Server
     * shares that one connection object.
     */
    @Binds
    @Singleton
    fun serverCore(serverCoreImpl: ServerConnection): Server

    /**
     * PowerManager here is the app's own interface imported from com.seldezo.core, not
     * android.os.PowerManager. It is served by one DiagnosticsReporter.
     */
    @Binds
    @Singleton
    fun powerManager(powerManagerImpl: DiagnosticsReporter): PowerManager

    /**
     * AudioManager is likewise com.seldezo.audio.AudioManager rather than the Android system
     * service. A single AudioRouter answers every request for it.
     */
    @Binds
    @Singleton
    fun provideAudioManager(audioManagerImpl: AudioRouter): AudioManager

    /**
     * SeldezoStarter is bound to one AppLifecycleManager for the whole component.
     */
    @Binds
    @Singleton
    fun starter(starterImpl: AppLifecycleManager): SeldezoStarter

    /**
     * Customizations resolves to one ServerCustomizations instance shared by all consumers.
     */
    @Binds
    @Singleton
    fun customizationsProvider(customizationsImpl: ServerCustomizations): Customizations

    /**
     * This is the first of thirteen HardwareKeyIdentifier bindings, each under its own vendor
     * qualifier. No unqualified HardwareKeyIdentifier binding exists in this module, so an
     * injection site must name the qualifier to get a match.
     */
    @SiyataKeyQualifier
    @Binds
    @Singleton
    fun siyataHardwareIdentifier(siyataSD7KeyIdentifier: SiyataButtonHandler): HardwareKeyIdentifier

    @Binds
    @Reusable
    fun displayNames(displayNamesImpl: ContactDisplayNames): DisplayNames

    /**
     * PttButtonManager and PttKeyProcessor, bound further down, are separate keys served by
     * different classes: PttButtonRegistry and PttButtonManager3. Injecting one never yields the
     * other.
     */
    @Binds
    fun pttButtonMananger(pttButtonManagerImpl: PttButtonRegistry): PttButtonManager

    /**
     * Vibrator is com.seldezo.core.Vibrator, not android.os.Vibrator. It is unscoped, so its
     * lifetime follows SystemVibrator's own binding.
     */
    @Binds
    fun vibrator(vibratorImpl: SystemVibrator): Vibrator

    /**
     * Permissions is scoped, so one AndroidPermissions instance answers every permission query in
     * the component.
     */
    @Binds
    @Singleton
    fun permissionsProvider(permissionsImpl: AndroidPermissions): Permissions

    /**
     * Scoped so that every consumer reads the foreground activity from the same
     * ForegroundActivityTrackerImpl instance rather than from separate trackers.
     */
    @Binds
    @Singleton
    fun foregroundActivityTrackerProvider(foregroundActivityTracker: ForegroundActivityTrackerImpl): ForegroundActivityTracker

    /**
     * Localizer carries no scope here; ViewLocalizer's own binding decides whether instances are
     * reused.
     */
    @Binds
    fun localizer(localizerImpl: ViewLocalizer): Localizer

    /**
     * ProtocolParser is unscoped, so each consumer may receive its own PacketParser unless that
     * class is scoped itself.
     */
    @Binds
    fun protocolParser(protocolParserImpl: PacketParser): ProtocolParser

    /**
     * Unscoped onboarding analytics binding; the lifetime follows OnboardingAnalyticsImpl.
     */
    @Binds
    fun onboardingAnalytics(analytics: OnboardingAnalyticsImpl): OnboardingAnalytics

    /**
     * AppClosedAnalytics is kept as a single AppClosedTracker for the whole component.
     */
    @Binds
    @Singleton
    fun appClosedAnalytics(appClosedAnalytics: AppClosedTracker): AppClosedAnalytics

    /**
     * One AlertHistoryFilter serves every CallAlertFilter consumer.
     */
    @Binds
    @Singleton
    fun callAlertFilter(callAlertFilterImpl: AlertHistoryFilter): CallAlertFilter

    /**
     * AlertButtonVisibilityUseCase is served by ContactSendEnabler without a scope. The match is
     * made on the declared types alone.
     */
    @Binds
    fun alertButtonVisibilityUseCase(alertButtonVisibilityUseCaseImpl: ContactSendEnabler): AlertButtonVisibilityUseCase
    /**
     * A single PushNotificationHandler processes incoming push payloads for every consumer of
     * PushNotificationProcessor.
     */
    @Binds
    @Singleton
    fun pushNotificationProcessor(pushNotificationProcessorImpl: PushNotificationHandler): PushNotificationProcessor

    /**
     * PhoneCallStateMonitor is one shared PhoneCallStateMonitorImpl, so all listeners query the
     * same monitor.
     */
    @Binds
    @Singleton
    fun phoneCallStateMonitor(phoneCallStateMonitorImpl: PhoneCallStateMonitorImpl): PhoneCallStateMonitor

    /**
     * Alerter resolves to one AlertController for the component.
     */
    @Binds
    @Singleton
    fun provideAlerter(alerterImpl: AlertController): Alerter

    /**
     * Unscoped; each request for the transcription-state use case is resolved through
     * HistoryListItemTranscriptionStateUseCaseImpl's own binding.
     */
    @Binds
    fun provideHistoryListItemTranscriptionStateUseCase(historyListItemTranscriptionStateUseCaseImpl: HistoryListItemTranscriptionStateUseCaseImpl): HistoryListItemTranscriptionStateUseCase

    /**
     * Only the SPP client, the BLE client and the BlueParrott connection are scoped among the
     * Bluetooth bindings in this module. This one guarantees a single BluetoothSppManager.
     */
    @Binds
    @Singleton
    fun sppClient(sppClientImpl: BluetoothSppManager): BluetoothSppClient

    /**
     * From here through bluetoothDiscoveryStateUseCase, no Bluetooth use case has a scope in this
     * module. Whether they share discovery or pairing state depends on how their implementation
     * classes are bound.
     */
    @Binds
    fun getDeviceIconUseCase(getDeviceIconUseCaseImpl: BluetoothDeviceIconUseCase): GetDeviceIconUseCase

    @Binds
    fun getConnectedDevicesUseCase(getConnectedDevicesUseCaseImpl: ConnectedBluetoothDevicesUseCase): GetConnectedDevicesUseCase

    @Binds
    fun getBluetoothEnabledUseCase(getBluetoothEnabledUseCaseImpl: GetBluetoothEnabledImpl): GetBluetoothEnabledUseCase

    @Binds
    fun unpairBluetoothUseCase(unpairBluetoothUseCaseImpl: UnpairBluetoothDevice): UnpairBluetoothUseCase

    @Binds
    fun getBluetoothListUseCase(getBluetoothListUseCaseImpl: UnconnectedBluetoothDevicesUseCase): GetBluetoothListUseCase

    @Binds
    fun cancelBluetoothDiscoveryUseCase(cancelBluetoothDiscoveryUseCaseImpl: CancelBluetoothDiscoveryImpl): CancelBluetoothDiscoveryUseCase

    @Binds
    fun startBluetoothDiscoveryUseCase(startBluetoothDiscoveryUseCaseImpl: StartBluetoothDiscoveryUseCaseImpl): StartBluetoothDiscoveryUseCase

    @Binds
    fun zebraFaultyBluetoothConnectionUseCase(zebraFaultyBluetoothConnectionUseCaseImpl: ZebraHeadsetConnectionHandler): ZebraFaultyBluetoothConnectionUseCase

    /**
     * Dagger resolves only by type. The method and parameter names in this module play no part, so
     * PairBluetoothUseCase is served by RepairBluetoothDeviceUseCase regardless of the naming.
     */
    @Binds
    fun pairBluetoothUseCase(pairBluetoothUseCaseImpl: RepairBluetoothDeviceUseCase): PairBluetoothUseCase

    @Binds
    fun onBluetoothDeviceDiscoveredUseCase(onBluetoothDeviceDiscoveredUseCaseImpl: DiscoveredDeviceHandler): OnBluetoothDeviceDiscoveredUseCase

    @Binds
    fun onBluetoothPairingFailedUseCase(onBluetoothPairingFailedUseCaseImpl: PairingFailedHandler): OnBluetoothPairingFailedUseCase

    @Binds
    fun onBluetoothDiscoveryFinishedUseCase(onBluetoothDiscoveryFinishedUseCaseImpl: DiscoveryFinishedHandler): OnBluetoothDiscoveryFinishedUseCase

    @Binds
    fun completeBluetoothConnectionUseCase(completeBluetoothConnectionUseCaseImpl: CompleteBluetoothConnectionImpl): CompleteBluetoothConnectionUseCase

    @Binds
    fun bluetoothDiscoveryStateUseCase(bluetoothDiscoveryStateUseCaseImpl: BluetoothDiscoveryStateProvider): BluetoothDiscoveryStateUseCase

    /**
     * MessageToast is unscoped and delegates its lifetime to NotificationToast.
     */
    @Binds
    fun messageToast(messageToastImpl: NotificationToast): MessageToast

    // Accounts

    @Binds
    fun getAccountsUseCase(getAccountsUseCaseImpl: AccountListProvider): GetAccountsUseCase

    /**
     * The account use cases in this block carry no scope. By contrast, Accounts itself is bound as
     * a singleton further down.
     */
    @Binds
    fun getAccountPictureUseCase(getAccountPictureUseCaseImpl: AccountPictureProvider): GetAccountPictureUseCase

    @Binds
    fun getActiveAccountUseCase(getActiveAccountUseCaseImpl: ActiveAccountProvider): GetActiveAccountUseCase

    /**
     * Removing one account and removing all accounts are separate keys served by different
     * classes, AccountRemover and AllAccountsRemover.
     */
    @Binds
    fun removeAccountUseCase(removeAccountUseCaseImpl: AccountRemover): RemoveAccountUseCase

    @Binds
    fun removeAllAccountsUseCase(removeAllAccountsUseCaseImpl: AllAccountsRemover): RemoveAllAccountsUseCase

    /**
     * Unscoped; ActiveAccountStatusSender serves SendActiveAccountStatusUpdateUseCase.
     */
    @Binds
    fun sendActiveAccountStatusUpdateUseCase(sendActiveAccountStatusUpdateUseCaseImpl: ActiveAccountStatusSender): SendActiveAccountStatusUpdateUseCase

    /**
     * A single SeldezoWorkFlowController backs CustomTabsSeldezoWorkController for the whole
     * component.
     */
    @Binds
    @Singleton
    fun customTabsSeldezoWorkController(customTabsSeldezoWorkControllerImpl: SeldezoWorkFlowController): CustomTabsSeldezoWorkController

    /**
     * SsoCustomTabsController resolves to one SsoSignInController.
     */
    @Binds
    @Singleton
    fun ssoCustomTabsController(ssoCustomTabsControllerImpl: SsoSignInController): SsoCustomTabsController

    /**
     * Unscoped binding for creating custom SSO accounts. The interface and its implementation come
     * from different packages, which does not matter to Dagger.
     */
    @Binds
    fun createCustomSsoAccountsUseCase(createCustomSsoAccountsUseCaseImpl: CreateCustomSsoAccountsUseCaseImpl): CreateCustomSsoAccountsUseCase

    /**
     * Accounts is scoped, so every consumer sees the same AccountsImpl instance.
     */
    @Binds
    @Singleton
    fun accounts(accountsImpl: AccountsImpl): Accounts

    // Network

    @Binds
    @Singleton
    fun primaryNetworkCore(networkCoreImpl: com.seldezo.client.core.network.PrimaryNetworkCore): NetworkDialogueCore

    @Binds
    @Singleton
    fun secondaryNetworkCore(networkCoreImpl: com.seldezo.client.core.network.SecondaryNetworkCore): NetworkDialogueCore

    /**
     * One QualityOfServiceMonitor answers every QualityOfService request.
     */
    @Binds
    @Singleton
    fun qualityOfService(qualityOfServiceImpl: QualityOfServiceMonitor): QualityOfService

    /**
     * LoginServerConnector is served by one NetworkRouter, so all login connections go through the
     * same router object.
     */
    @Binds
    @Singleton
    fun loginServerConnector(loginServerConnectorImpl: NetworkRouter): LoginServerConnector

    /**
     * FileDownloader has no scope here; HttpFileDownloader's own binding decides reuse.
     */
    @Binds
    fun fileDownloader(fileDownloaderImpl: HttpFileDownloader): FileDownloader

    /**
     * AccountSettingsProvider is one shared AccountSettingsCache, so every reader uses the same
     * cache object.
     */
    @Binds
    @Singleton
    fun accountSettingsProvider(accountSettingsProviderImpl: AccountSettingsCache): AccountSettingsProvider

    /**
     * The network, message and session environments are each scoped. Every consumer of one of
     * these interfaces therefore shares a single implementation object.
     */
    @Binds
    @Singleton
    fun networkEnvironment(networkCoreEnvironmentImpl: NetworkCoreEnvironmentImpl): NetworkCoreEnvironment

    @Binds
    @Singleton
    fun messageEnvironment(networkMessageEnvironmentImpl: ClientMessageEnvironment): MessageEnvironment

    @Binds
    @Singleton
    fun sessionEnvironment(networkSessionEnvironmentImpl: SessionEnvironmentImpl): SessionEnvironment

    /**
     * The sign-in workflow factory is unscoped, and so is the supernode dialogue factory below it.
     */
    @Binds
    fun signInWorkflowFactory(signInWorkflowFactoryImpl: SignInWorkflowFactoryImpl): SignInWorkflowFactory

    @Binds
    fun networkSupernodeSubscribeFactory(networkSupernodeSubscribeFactoryImpl: SupernodeDialogueFactory): NetworkSupernodeSubscribeFactory

    /**
     * Unscoped; BaseLocationTrackerFactory serves LocationManagerTrackerFactory.
     */
    @Binds
    fun locationManagerTrackerFactory(locationManagerTrackerFactoryImpl: BaseLocationTrackerFactory): LocationManagerTrackerFactory

    /**
     * One PlugInEnvironmentImpl backs PlugInEnvironment for the component.
     */
    @Binds
    @Singleton
    fun plugInEnvironment(plugInEnvironmentImpl: PlugInEnvironmentImpl): PlugInEnvironment

    /**
     * The method shares its name with the PluginRegistry type it returns. Dagger ignores method
     * names, so a single PlugInRegistry serves the key.
     */
    @Binds
    @Singleton
    fun PluginRegistry(pluginRegistryImpl: PlugInRegistry): PluginRegistry

    /**
     * Plug-in notifications go through one PlugInNotificationManagerImpl.
     */
    @Binds
    @Singleton
    fun plugInNotificationManager(plugInNotificationManagerImpl: PlugInNotificationManagerImpl): PlugInNotificationManager

    /**
     * NotificationStatusEnvironment is a single NotificationStatusEnvironmentImpl.
     */
    @Binds
    @Singleton
    fun notificationStatusEnvironment(notificationStatusEnvironmentImpl: NotificationStatusEnvironmentImpl): NotificationStatusEnvironment

    /**
     * DispatchApiConnection is scoped, so one DispatchApiConnectionImpl is shared by all dispatch
     * consumers.
     */
    @Binds
    @Singleton
    fun dispatchApiConnection(dispatchApiConnectionImpl: DispatchApiConnectionImpl): DispatchApiConnection

    /**
     * DispatchHistory is unscoped; DispatchHistoryRecorder's own binding decides reuse.
     */
    @Binds
    fun dispatchHistory(dispatchHistory: DispatchHistoryRecorder): DispatchHistory

    /**
     * SettingsEnvironment is served by SettingsViewModelImpl with no scope in this module.
     */
    @Binds
    fun settingsEnvironment(settingsEnvironment: SettingsViewModelImpl): SettingsEnvironment

    /**
     * LanguageManager is one LanguageManagerImpl per component.
     */
    @Binds
    @Singleton
    fun languageManager(languageManagerImpl: LanguageManagerImpl): LanguageManager

    /**
     * Transcriber resolves to a single WhisperTranscriber.
     */
    @Binds
    @Singleton
    fun transcriber(transcriberImpl: WhisperTranscriber): Transcriber

    @Binds
    @Reusable
    fun transcriptionsAnalytics(transcriptionsAnalytics: TranscriptionsTracker): TranscriptionsAnalytics

    /**
     * VoiceCommands is one shared VoiceCommandHandler; the enabled-check use case below is
     * unscoped.
     */
    @Binds
    @Singleton
    fun voiceCommands(voiceCommandsImpl: VoiceCommandHandler): VoiceCommands

    @Binds
    fun voiceCommandsEnabledUseCase(voiceCommandsEnabledUseCaseImpl: VoiceCommandsEnabledUseCaseImpl): VoiceCommandsEnabledUseCase

    /**
     * ProfileManager is scoped, so a single ProfileManagerImpl backs every profile lookup in the
     * component.
     */
    @Binds
    @Singleton
    fun temporaryProfileCache(profileCacheDisk: ProfileManagerImpl): ProfileManager

    /**
     * PersistingStorage resolves to one PrefsFileStorage for all consumers.
     */
    @Binds
    @Singleton
    fun persistingStorage(persistingStorageImpl: PrefsFileStorage): PersistingStorage

    /**
     * PersistingProfileCache is a single DiskProfileCache.
     */
    @Binds
    @Singleton
    fun permanentProfileCache(profileCacheDisk: DiskProfileCache): PersistingProfileCache

    /**
     * The two picture managers bind the same implementation class and differ only by qualifier. If
     * ProfilePictureCacheManager carries no scope of its own, each qualified binding caches its
     * own separate instance.
     */
    @Binds
    @Singleton
    @LargeSize
    fun largeProfilePictureManager(pictureCacheManagerDiskImpl: ProfilePictureCacheManager): PictureCacheManager

    @Binds
    @Singleton
    @SmallSize
    fun smallProfilePictureManager(pictureCacheManagerDiskImpl: ProfilePictureCacheManager): PictureCacheManager

    /**
     * One CrosslinkIconCache serves CrosslinkPictureCacheManager.
     */
    @Binds
    @Singleton
    fun crosslinkPictureCacheManager(crosslinkPictureCacheManagerImpl: CrosslinkIconCache): CrosslinkPictureCacheManager

    /**
     * StatusResetListener and LocalStatusUpdater are unscoped and are served by different client
     * status classes.
     */
    @Binds
    fun networkStatusUpdater(networkStatusUpdaterImpl: ClientStatusResetListener): StatusResetListener

    @Binds
    fun localStatusUpdater(localStatusUpdaterImpl: ClientStatusUpdater): LocalStatusUpdater

    /**
     * ContactManager is one ContactManagerImpl for the component.
     */
    @Binds
    @Singleton
    fun contactManager(contactManagerImpl: ContactManagerImpl): ContactManager

    @Binds
    fun contactSelector(contactSelectorImpl: SelectedContactNavigator): ContactSelector

    /**
     * Adhocs resolves to a single AdhocManager.
     */
    @Binds
    @Singleton
    fun adhocs(adhocsImpl: AdhocManager): Adhocs

    /**
     * HistoryDownloader is scoped to one HistoryDownloadQueue. The channel download use case and
     * HistoryPlayer below carry no scope.
     */
    @Binds
    @Singleton
    fun historyDownloader(historyDownloaderImpl: HistoryDownloadQueue): HistoryDownloader

    @Binds
    fun channelHistoryDownloadUseCase(channelHistoryDownloadUseCase: OfflineHistoryDownloader): ChannelHistoryDownloadUseCase

    @Binds
    fun historyPlayer(historyPlayerImpl: HistoryPlayerImpl): HistoryPlayer

    /**
     * Dispatch is one shared DispatchManager.
     */
    @Binds
    @Singleton
    fun dispatch(dispatchImpl: DispatchManager): Dispatch

    /**
     * LocationManager is the app's own interface from com.seldezo.location, served by one
     * LocationManagerImpl.
     */
    @Binds
    @Singleton
    fun locationManager(locationManagerImpl: LocationManagerImpl): LocationManager

    /**
     * MessageManager resolves to a single MessageManagerImpl.
     */
    @Binds
    @Singleton
    fun messageManager(messageManagerImpl: MessageManagerImpl): MessageManager

    /**
     * One MessageNotifier handles message notifications for every consumer.
     */
    @Binds
    @Singleton
    fun messageNotificationManager(messageNotificationManagerImpl: MessageNotifier): MessageNotificationManager

    /**
     * PttKeyProcessor is one PttButtonManager3, separate from the PttButtonManager key above.
     */
    @Binds
    @Singleton
    fun keyProcessor(pttKeyProcessor: PttButtonManager3): PttKeyProcessor

    @Binds
    fun provideConsoleAsoSettingsItem(consoleAsoSettingsItemImpl: ConsoleAsoSettingsBannerImpl): AdminConsoleBanner

    /**
     * Recents is one RecentsManager for the component.
     */
    @Binds
    @Singleton
    fun recents(recents: RecentsManager): Recents

    /**
     * ContactListProvider resolves to a single ContactListProviderImpl.
     */
    @Binds
    @Singleton
    fun contactListProvider(contactListProviderImpl: ContactListProviderImpl): ContactListProvider

    /**
     * The key is the exact parameterized type MessageJsonParser<Message>. A request for
     * MessageJsonParser with any other type argument does not match this binding.
     */
    @Binds
    fun genericMessageParser(messageParser: MessageParser): MessageJsonParser<Message>

    /**
     * PinMessageProcessor is one PinMessageProcessorImpl.
     */
    @Binds
    @Singleton
    fun pinMessageProcessor(pinMessageProcessor: PinMessageProcessorImpl): PinMessageProcessor

    /**
     * One DispatchNotificationController serves DispatchNotificationManager.
     */
    @Binds
    @Singleton
    fun dispatchNotificationManager(dispatchNotificationManagerImpl: DispatchNotificationController): DispatchNotificationManager

    /**
     * Diagnostics resolves to a single DeviceDiagnostics.
     */
    @Binds
    @Singleton
    fun diagnostics(diagnosticsImpl: DeviceDiagnostics): Diagnostics

    /**
     * FavoritesStore is one FavoritesImpl, so favourites read and written through this key go to
     * the same object.
     */
    @Binds
    @Singleton
    fun favorites(favoritesImpl: FavoritesImpl): FavoritesStore

    /**
     * The channel-management use cases and ChannelManagementRepository in this block carry no
     * scope in this module.
     */
    @Binds
    fun getAllWorkspaceUsersUseCase(getNetworkUsersUseCaseImpl: NetworkUsersUseCase): ChannelCheckUseCase

    @Binds
    fun checkChannelNameAvailabilityUseCase(checkChannelNameAvailabilityUseCaseImpl: ChannelInfoUseCaseImpl): ChannelInfoUseCase

    @Binds
    fun createChannelUseCase(createChannelUseCaseImpl: ChannelUsersUseCaseImpl): ChannelUsersUseCase

    @Binds
    fun channelManagementRepository(channelManagementRepositoryImpl: ChannelManagementRepository2): ChannelManagementRepository

    @Binds
    fun addUsersIntoExistingChannelUseCase(addUsersIntoExistingChannelUseCaseImpl: AddUsersToChannelUseCaseImpl): AddUsersToChannelUseCase

    /**
     * IapClient and IapSeldezoWorkClient are separate singletons backed by different billing
     * classes.
     */
    @Binds
    @Singleton
    fun iapClient(iapClientImpl: SubscriptionBilling): IapClient

    @Binds
    @Singleton
    fun iapSeldezoWorkClient(iapSeldezoWorkClientImpl: SeldezoWorkIapBilling): IapSeldezoWorkClient

    /**
     * ImportAccountsUseCase is unscoped and served by AccountImporter.
     */
    @Binds
    fun provideImportAccountsUseCase(importAccountsUseCaseImpl: AccountImporter): ImportAccountsUseCase

    @Binds
    fun provideHistoryListItemTranslationStateUseCase(historyListItemTranslationStateUseCaseImpl: HistoryListItemTranslationStateResolver): HistoryListItemTranslationStateUseCase

    /**
     * ImageButtonVisibilityUseCase resolves to ImageSendValidator without a scope.
     */
    @Binds
    fun imageButtonVisibilityUseCase(imageButtonVisibilityUseCaseImpl: ImageSendValidator): ImageButtonVisibilityUseCase

    /**
     * AccessibilityManager is the app's own interface, served by one AndroidAccessibilityManager.
     */
    @Binds
    @Singleton
    fun accessibilityManager(accessibilityManagerImpl: AndroidAccessibilityManager): AccessibilityManager

    /**
     * PTT error analytics and PTT button add/remove analytics are distinct singletons with
     * different implementation classes.
     */
    @Binds
    @Singleton
    fun pttAnalytics(pttAnalyticsImpl: PttErrorTracker): PttErrorAnalytics

    @Binds
    @Singleton
    fun pttAddRemoveAnalytics(pttButtonAddRemoveAnalytics: PttButtonAnalytics): PttButtonAddRemoveAnalytics

    /**
     * ButtonEventHandler is one HardwareButtonGate, so every hardware button event handled through
     * this key passes through the same object.
     */
    @Binds
    @Singleton
    fun duplicateBehaviour(duplicateBehaviorImpl: HardwareButtonGate): ButtonEventHandler

    @ForegroundScope
    @Binds
    @Singleton
    fun uiRunner(uiRunnerImpl: AppRunner): @JvmSuppressWildcards Runner

    /**
     * Time is served by one SystemTimeSource for the component.
     */
    @Binds
    @Singleton
    fun time(timeImpl: SystemTimeSource): Time

    /**
     * Emergency resolves to a single EmergencyManager.
     */
    @Binds
    @Singleton
    fun emergency(emergencyImpl: EmergencyManager): Emergency

    /**
     * Shifts is one ShiftManager instance.
     */
    @Binds
    @Singleton
    fun shifts(shiftsImpl: ShiftManager): Shifts

    /**
     * The translation toggle, Vox and WaveFile bindings are unscoped.
     */
    @Binds
    fun toggleTranslationsUseCase(toggleTranslationsUseCaseImpl: TranslationToggler): ToggleTranslationsUseCase

    @Binds
    fun vox(voxImpl: VoxController): Vox

    @Binds
    fun waveFile(waveFileImpl: WaveFileImpl): WaveFile

    /**
     * MessageImageLoader is one PictureMessageLoader.
     */
    @Binds
    @Singleton
    fun provideMessageImageLoader(messageImageLoader: PictureMessageLoader): MessageImageLoader

    /**
     * UpsellTagManager resolves to a single ContactTagCache.
     */
    @Binds
    @Singleton
    fun upsellTagManager(upsellTagManagerImpl: ContactTagCache): UpsellTagManager

    /**
     * DefaultContactTracker is one DefaultContactUpdater.
     */
    @Binds
    @Singleton
    fun defaultContactTracker(defaultContactTrackerImpl: DefaultContactUpdater): DefaultContactTracker

    /**
     * A single PttBusImpl is shared, so every class that injects PttBus talks to the same bus
     * object.
     */
    @Binds
    @Singleton
    fun pttBus(pttBusImpl: PttBusImpl): PttBus

    /**
     * PinnedMessagesAnalytics is one PinnedMessageAnalytics.
     */
    @Binds
    @Singleton
    fun pinnedMessagesAnalytics(pinnedMessagesAnalytics: PinnedMessageAnalytics): PinnedMessagesAnalytics

    @SdkAnalytics
    @Binds
    fun sdkAnalytics(analyticsStarterSdk: BasicAnalyticsStarter): AnalyticsStarter

    /**
     * PttButtonAutoAddRemove is one PttButtonAutoManager.
     */
    @Binds
    @Singleton
    fun pttAutoAddRemove(pttButtonAutoAddRemoveImpl: PttButtonAutoManager): PttButtonAutoAddRemove

    /**
     * The support and network-info repositories carry no scope.
     */
    @Binds
    fun iapSupportRepository(iapSupportRepositoryImpl: SupportRepositoryImpl): SupportRepository

    @Binds
    fun networkInfoRepository(networkInfoRepositoryImpl: NetworkInfoRepositoryImpl): NetworkInfoRepository

    /**
     * QuickJoinAnalytics is a single QuickJoinTracker.
     */
    @Binds
    @Singleton
    fun quickJoinAnalytics(quickJoinAnalytics: QuickJoinTracker): QuickJoinAnalytics

    /**
     * AppInitDelayedAction is unscoped. Whether AppInitQueue shares queued work between consumers
     * depends on that class's own binding.
     */
    @Binds
    fun appInitDelayedAction(appInitDelayedActionImpl: AppInitQueue): AppInitDelayedAction

    /**
     * SubscriptionManagementAnalytics is one SubscriptionManagementTracker.
     */
    @Binds
    @Singleton
    fun subscriptionManagementAnalytics(subscriptionManagementAnalytics: SubscriptionManagementTracker): SubscriptionManagementAnalytics

    @ClientAppAnalytics
    @Binds
    fun seldezoAnalytics(analyticsStarterSeldezo: FirebaseAnalyticsStarter): AnalyticsStarter

    /**
     * UiManager resolves to one AppUiManager.
     */
    @Binds
    @Singleton
    fun uiManager(uiManagerImpl: AppUiManager): UiManager

    /**
     * MdmConfigManager is a single MdmConfigManagerImpl.
     */
    @Binds
    @Singleton
    fun mdmConfigManager(mdmConfigManagerImpl: MdmConfigManagerImpl): MdmConfigManager

    /**
     * Each of the thirteen qualified identifier bindings uses a different implementation class and
     * is a singleton. Asking for the same qualifier twice returns the same object, and different
     * qualifiers never return the same object.
     */
    @RuggearKeyQualifier
    @Binds
    @Singleton
    fun ruggearHardwareIdentifier(ruggearKeyIdentifier: RuggearKeyHandler): HardwareKeyIdentifier

    @ImotionKeyQualifier
    @Binds
    @Singleton
    fun iMotionHardwareQualifier(iMotionIdentifier: TC601BButtonHandler): HardwareKeyIdentifier

    @SpectralLinkKeyQualifier
    @Binds
    @Singleton
    fun spectralLinkHardwareIdentifier(spectralinkKeyIdentifier: SpectralinkButtonIdentifier): HardwareKeyIdentifier

    @SonimKeyQualifier
    @Binds
    @Singleton
    fun sonimHardwareIdentifier(sonimtechKeyIdentifier: SonimKeyHandler): HardwareKeyIdentifier

    @UnidenKeyQualifier
    @Binds
    @Singleton
    fun unidenHardwareIdentifier(unidenKeyIdentifier: IntentKeyButton): HardwareKeyIdentifier

    @ZebraLinkKeyQualifier
    @Binds
    @Singleton
    fun zebraHardwareIdentifier(zebraKeyIdentifier: ZebraKeyIdentifier): HardwareKeyIdentifier

    @SeuicKeyQualifier
    @Binds
    @Singleton
    fun seuicHardwareIdentifier(seuicKeyIdentifier: Cruise1KeyHandler): HardwareKeyIdentifier

    @InricoKeyQualifier
    @Binds
    @Singleton
    fun inricoHardwareIdentifier(inricoHardwareKeyIdentifier: ExtKeyButtonHandler): HardwareKeyIdentifier

    @CatKeyQualifier
    @Binds
    @Singleton
    fun catHardwareIdentifier(catHardwareKeyIdentifier: CatKeyHandler): HardwareKeyIdentifier

    @Gen2WaveKeyQualifier
    @Binds
    @Singleton
    fun gen2WaveHardwareIdentifier(gen2WaveKeyIdentifier: Gen2WaveButtonIdentifier): HardwareKeyIdentifier

    @ISafeKeyQualifier
    @Binds
    @Singleton
    fun iSafeHardwareIdentifier(iSafeKeyIdentifier: ISafeKeyIdentifier): HardwareKeyIdentifier

    @TeloKeyQualifier
    @Binds
    @Singleton
    fun teloHardwareIdentifier(teloKeyIdentifier: TeloButtons): HardwareKeyIdentifier

    /**
     * The button intent and identification use cases from here to
     * plantronicsIntentProcessorUseCase carry no scope.
     */
    @Binds
    fun blackListInricoB01UseCase(
        blackListInricoB01UseCaseImpl: InricoB01ConnectionResolver
    ): BlackListInricoB01UseCase

    @Binds
    fun dellkingIntentProcessorUseCase(
        dellkingIntentProcessorUseCaseImpl: VendorSpecificIntentProcessor
    ): CustomVendorSpecificIntentProcessorUseCase

    /**
     * IdentifyHardwareKeyUseCase is served by HardwareKeyIdentifierSelector. Which of the
     * qualified identifiers it uses, if any, is decided in that class, not in this module.
     */
    @Binds
    fun identifyHardwareKeyUseCase(
        identifyHardwareKeyUseCaseImpl: HardwareKeyIdentifierSelector
    ): IdentifyHardwareKeyUseCase

    @Binds
    fun codaWheelIntentProcessorUseCase(
        codaWheelIntentProcessorUseCaseImpl: CodaIntentProcessor
    ): CodaWheelIntentProcessorUseCase

    @Binds
    fun plantronicsIntentProcessorUseCase(
        plantronicsIntentProcessorUseCaseImpl: PlantronicsIntentProcessor
    ): PlantronicsIntentProcessorUseCase

    /**
     * Tts is unscoped and is served by AndroidTts.
     */
    @Binds
    fun tts(ttsImpl: AndroidTts): Tts

    /**
     * BluetoothLeClientInterface is one BluetoothLeClient, so all BLE connection work goes through
     * the same client object.
     */
    @Binds
    @Singleton
    fun bleClient(bluetoothLeClient: BluetoothLeClient): BluetoothLeClientInterface

    /**
     * BlueParrottSdkConnection resolves to a single BlueParrottSdkManager.
     */
    @Binds
    @Singleton
    fun blueParrottSdkConnection(blueParrottSdkConnection: BlueParrottSdkManager): BlueParrottSdkConnection

    /**
     * DaysTimer is unscoped and is served by DayBoundaryTimer.
     */
    @Binds
    fun bindDaysTimer(timer: DayBoundaryTimer): DaysTimer

    /**
     * The Bluetooth connection, alert, logging and pairing-analytics bindings from here through
     * bluetoothPairingAnalytics are unscoped.
     */
    @Binds
    fun bluetoothConnectingMacUseCase(bluetoothConnectingMacUseCaseImpl: BluetoothConnectingMacFlow): BluetoothConnectingMacUseCase

    @Binds
    fun bluetoothDisconnectionAlertManager(bluetoothDisconnectionAlertManagerImpl: BluetoothDisconnectionAlerts): BluetoothDisconnectionAlertManager

    @Binds
    fun bluetoothInfoLoggingUseCase(bluetoothInfoLoggingUseCaseImpl: BluetoothInfoLogger): BluetoothInfoLoggingUseCase

    @Binds
    fun bluetoothLeConnectUseCase(bluetoothLeConnectUseCaseImpl: BluetoothLeConnector): BluetoothLeConnectUseCase

    @Binds
    fun bluetoothPairingAnalytics(bluetoothPairingAnalyticEventsImpl: PairingAnalyticsReporter): PairingAnalytics

    /**
     * CanCurrentUserSpeakInChannelUseCase is served by ChannelSpeakPermissionUseCase without a
     * scope.
     */
    @Binds
    fun canContactSpeakUseCase(canContactSpeakUseCaseImpl: ChannelSpeakPermissionUseCase): CanCurrentUserSpeakInChannelUseCase

    /**
     * ChannelAutoDisconnect is one ChannelAutoDisconnectManager for the component.
     */
    @Binds
    @Singleton
    fun channelAutoDisconnect(channelAutoDisconnectImpl: ChannelAutoDisconnectManager): ChannelAutoDisconnect

    /**
     * AdminConsoleStateProvider is a single AdminAsoEmailRepository.
     */
    @Binds
    @Singleton
    fun consoleAsoEmailRepository(consoleAsoEmailRepositoryImpl: AdminAsoEmailRepository): AdminConsoleStateProvider

    /**
     * ContactPicker resolves to one ContactPickerImpl.
     */
    @Binds
    @Singleton
    fun contactPicker(contactPickerImpl: ContactPickerImpl): ContactPicker

    @Binds
    fun deleteAccountUseCase(deleteAccountUseCaseImpl: AccountDeleter): DeleteAccountUseCase

    /**
     * DisableAutobusyUseCase is served by IsChatbotOnboardingInProgressUseCase. Dagger matches the
     * types only, so the class name has no effect on the binding.
     */
    @Binds
    fun disableAutoBusyUseCase(disableAutobusyUseCaseImpl: IsChatbotOnboardingInProgressUseCase): DisableAutobusyUseCase

    @Binds
    fun dynamicLinkHandler(linkHandler: DynamicLinkRouter): DynamicLinkHandler

    /**
     * Makes Optional<ExternalConfigSetup> injectable. The Optional is present only when some other
     * module in the component binds ExternalConfigSetup, and it is empty otherwise, so consumers
     * must handle both cases.
     */
    @BindsOptionalOf
    fun externalConfigSetup(): ExternalConfigSetup

    /**
     * The user search, intro flow, workspace, invite, location-tracking, channel-flag and
     * profile-update bindings from here through onlineStatusUseCase are unscoped.
     */
    @Binds
    fun findUsersUseCase(findUsersUseCaseImpl: UserSearcher): FindUsersUseCase

    @Binds
    fun getActiveAccountIntroFlowUseCase(getActiveAccountIntroFlowUseCaseImpl: IntroFlowUseCase): IntroFlowSource

    @Binds
    fun getNetworkUsersNotInChannelUseCase(getNetworkUsersNotInChannelUseCaseImpl: UsersNotInChannelUseCase): UsersNotInChannelSource

    @Binds
    fun getWorkspaceNameUseCase(getWorkspaceNameUseCase: AnalyticsIdProvider): AnalyticsIdSupplier

    @Binds
    fun linkInviteRepository(linkInviteRepositoryImpl: LinkInviteRepositoryImpl): InviteCoworkersRepository

    @Binds
    fun locationTrackingEnvironment(locationTrackingEnvironment: LocationTrackingEnvironmentImpl): LocationTrackingEnvironment

    @Binds
    fun markChannelCreationInteractedUseCase(markChannelCreationInteractedUseCaseImpl: SetCreateChannelFlagUseCase): SetCreateChannelFlagAction

    @Binds
    fun networkProfileUpdateFactory(networkProfileUpdateFactoryImpl: ProfileUpdateFactoryImpl): ProfileUpdateFactory

    @Binds
    fun networkProfileUpdater(networkProfileUpdaterImpl: NetworkProfileUpdaterImpl): NetworkProfileUpdater

    @Binds
    fun onlineStatusUseCase(onlineStatusUseCaseImpl: BusyStatusUseCase): OnlineStatusUseCase

    /**
     * Overlays is one OverlayManager2 for the component.
     */
    @Binds
    @Singleton
    fun overlays(overlaysImpl: OverlayManager2): Overlays

    /**
     * NavigationState is scoped, so every class that injects it shares one NavigationStateStore.
     */
    @Binds
    @Singleton
    fun pendingPushNotificationNavigationManager(pushNotificationNavigationManager: NavigationStateStore): NavigationState

    /**
     * ProfileImageHelper is unscoped and served by ProfileImageLoader.
     */
    @Binds
    fun profileImageHelper(profileImageHelperImpl: ProfileImageLoader): ProfileImageHelper

    /**
     * Config is one ConfigStore. providePushNotifications receives this same object through its
     * Config parameter.
     */
    @Binds
    @Singleton
    fun provideConfig(configImpl: ConfigStore): Config

    /**
     * Two bindings share the type ConfigEntryDecentralized<Int>, and only the qualifier separates
     * fixed orientation from font boost. An injection site that omits the qualifier finds no
     * match.
     */
    @ConfigEntryQualifierFixedOrientation
    @Binds
    @Singleton
    fun provideConfigEntryFixedOrientation(configEntryFixedOrientationImpl: FixedOrientationConfig): ConfigEntryDecentralized<Int>

    @ConfigEntryQualifierFontBoost
    @Binds
    @Singleton
    fun provideConfigEntryFontBoost(configEntryFontBoostImpl: FontBoostConfig): ConfigEntryDecentralized<Int>

    /**
     * The key includes the Theme type argument, so only injection sites of
     * ConfigEntryDecentralized<Theme> match.
     */
    @ConfigEntryQualifierLightTheme
    @Binds
    @Singleton
    fun provideConfigEntryLightTheme(configEntryLightThemeImpl: ThemeConfig): ConfigEntryDecentralized<Theme>

    /**
     * IapSettingsItem is unscoped and served by IapSettingsItemImpl.
     */
    @Binds
    fun provideIapSettingsItem(iapSettingsItemImpl: IapSettingsItemImpl): IapSettingsItem

    /**
     * RecentContact and SendLocationHelper carry no scope here.
     */
    @Binds
    fun recentContact(recentContactImpl: RecentContactStore): RecentContact

    @Binds
    fun sendLocationHelper(sendLocationHelperImpl: SendLocationController): SendLocationHelper

    /**
     * The appearance, audio and history settings environments are unscoped.
     */
    @Binds
    fun settingsAppearanceEnvironment(settingsAppearanceEnvironment: EnvironmentWrapper): SettingsAppearanceEnvironment

    @Binds
    fun settingsAudioEnvironment(settingsAudioEnvironment: AudioSettingsImpl): AudioSettings

    @Binds
    fun settingsHistoryEnvironment(settingsHistoryEnvironmentImpl: HistoryRetentionEnvironment): SettingsHistoryEnvironment

    /**
     * CustomSoundFiles is one NotificationSoundStoreImpl.
     */
    @Binds
    @Singleton
    fun settingsNotificationsFileLoader(settingsNotificationsFileLoader: NotificationSoundStoreImpl): CustomSoundFiles

    /**
     * The four create-channel visibility checks from here through showChannelManagementUseCase are
     * unscoped and are each served by their own class.
     */
    @Binds
    fun shouldShowChannelCreationTooltipUseCase(showChannelCreationTooltipUseCaseImpl: CreateChannelPromptConditionImpl): CreateChannelPromptCondition

    @Binds
    fun showChannelAddUsersUseCase(shouldShowChannelAddUsersUseCaseImpl: CreateChannelVisibilityImpl): CreateChannelVisibility

    @Binds
    fun showChannelCreationUseCase(showChannelCreationUseCaseImpl: ShouldShowCreateChannelUseCaseImpl): ShouldShowCreateChannelUseCase

    @Binds
    fun showChannelManagementUseCase(shouldShowManageChannelUseCaseImpl: CreateChannelEntryCheckImpl): CreateChannelEntryCheck

    @SilencePlayerAudioTrackQualifier
    @Binds
    fun silencePlayerAudioTrack(silencePlayerAudioTrackImpl: AudioSilencePlayer): SilencePlayer

    @SilencePlayerMediaPlayerQualifier
    @Binds
    fun silencePlayerMediaPlayer(silencePlayerMediaPlayerImpl: MediaSilencePlayer): SilencePlayer

    /**
     * Supernodes resolves to one SupernodeManager.
     */
    @Binds
    @Singleton
    fun supernodes(supernodesImpl: SupernodeManager): Supernodes

    /**
     * The trial push, user categorization analytics and categorization flow bindings are
     * singletons.
     */
    @Binds
    @Singleton
    fun trialNotificationAnalytics(trialEngagementPushNotificationAnalytics: TrialEngagementPushAnalytics): TrialEngagementPushNotificationAnalytics

    @Binds
    @Singleton
    fun userCategorizationAnalytics(userCategorizationAnalytics: UserCategorizationTracker): UserCategorizationAnalytics

    @Binds
    @Singleton
    fun userCategorizationManager(userCategorizationManager: UserCategorizationSurvey): UserCategorizationFlow

    /**
     * NetworkUserCountSource and UserVolumeUseCase are unscoped.
     */
    @Binds
    fun userCountRepository(userCountRepositoryImpl: NetworkUserCountRepository): NetworkUserCountSource

    @Binds
    fun userVolumeUseCase(userVolumeUseCaseImpl: UserVolumeFormatter): UserVolumeUseCase

    /**
     * WorkDomainRepository is one WorkDomainRepository2 for the component.
     */
    @Binds
    @Singleton
    fun workEmailRepository(workEmailRepositoryImpl: WorkDomainRepository2): WorkDomainRepository

    /**
     * These providers are called only from Dagger-generated code, so nothing in the source refers
     * to them directly.
     */
    @Suppress("unused")
    companion object {
        /**
         * Unscoped, so the system service is looked up again on each injection. Consumers must
         * declare UsbManager? because the result can be null.
         */
        @Provides
        fun provideUsbManager(@ApplicationContext context: Context): UsbManager? {
            // The as? cast yields null both when getSystemService returns null and when it returns
            // something that is not a UsbManager. In either case the consumer receives null
            // instead of an exception.
            return context.getSystemService(Context.USB_SERVICE) as? UsbManager
        }

        /**
         * Like every AppConfigs provider in this companion, this one is unscoped, so
         * AppConfigs.get() runs again on each injection.
         */
        @Provides
        fun provideFireBaseConfig(): FirebaseConfig = AppConfigs.get()

        @Provides
        @BackgroundScope
        fun provideScope() = CoroutineScope(Dispatchers.IO)

        /**
         * Returns the same JsonLibraryFacade value on every call, so the binding needs no scope.
         */
        @Provides
        fun provideJsonLibrary(): JsonLibrary = JsonLibraryFacade

        @Provides
        @MainDispatcher
        fun provideCoroutineMain(): CoroutineDispatcher = Dispatchers.Main

        /**
         * The address-book and emergency-upsell configs are read from AppConfigs on every
         * injection.
         */
        @Provides
        fun provideAddressbookConfig(): AddressbookConfig = AppConfigs.get()

        @Provides
        fun provideEmergencyUpsellConfig(): EmergencyUpsellConfig = AppConfigs.get()

        /**
         * The value is read at injection time. If ClientHolder.client is null then, the consumer
         * gets null and does not later see a history that appears after the client is set.
         */
        @Provides
        fun provideHistoryList(): History? = ClientHolder.client?.history

        /**
         * Exposes ContactSelector.contactProvider as a ContactProvider. This is separate from the
         * ContactSelector binding to SelectedContactNavigator above, which creates new instances.
         */
        @Provides
        fun provideFocusedContactProvider(): ContactProvider? = ContactSelector.contactProvider

        /**
         * Delegates to BackgroundTracker.getInstance() on each injection instead of letting Dagger
         * construct the helper.
         */
        @Provides
        fun provideBackgroundHelper(): BackgroundHelper = BackgroundTracker.getInstance()

        /**
         * Returns whatever object the analytics field holds at the moment of injection. An object
         * injected before the field is reassigned keeps the old controller.
         */
        @Provides
        fun provideAnalytics(): AnalyticsController = analytics

        /**
         * The return type is inferred from the field as AppIntentManager?, so consumers inject a
         * nullable AppIntentManager holding the last value assigned before injection.
         */
        @Provides
        fun provideAppIntentManager() = appIntentManager

        @JvmStatic
        var appIntentManager: AppIntentManager? = null

        /**
         * The SDK helper, upsell manager and inactivity timer providers each return the current
         * value of their static field, which is null until some code outside this module assigns
         * it.
         */
        @Provides
        fun provideSdkHelper(): SdkHelper? = sdkHelper

        @Provides
        fun provideConsumerUpsellManager(): ConsumerUpsellManager? = upsellManager

        @Provides
        fun provideInactivityTimer(): InactivityTimer? = inactivityTimer

        /**
         * Svc.getInstance() is called on every injection, so the result reflects the service
         * instance, or null, at that moment.
         */
        @Provides
        fun provideForegroundService(): SeldezoForegroundService? = Svc.getInstance()

        @JvmStatic
        var sdkHelper: SdkHelper? = null

        @JvmStatic
        var upsellManager: ConsumerUpsellManager? = null

        @JvmStatic
        var inactivityTimer: InactivityTimer? = null

        /**
         * The return type is inferred as AccountVerifier? from the field, so consumers receive
         * null until accountVerifier is set.
         */
        @Provides
        fun provideAccountVerifier() = accountVerifier

        @JvmStatic
        var accountVerifier: AccountVerifier? = null

        /**
         * Starts as AnalyticsController.NoOp(), so provideAnalytics never returns null even
         * before anything assigns a real controller.
         */
        @JvmStatic
        var analytics: AnalyticsController = AnalyticsController.NoOp()

        /**
         * Each injection constructs a new HttpClientImpl, so no two consumers share an HttpClient
         * through this binding.
         */
        @Provides
        fun provideHttpClient(): HttpClient = HttpClientImpl()

        @IapSettingsItemIntentProperty
        @Provides
        fun provideIntent(@ApplicationContext context: Context): Intent =
            IapManageActivity.createIntent(context)

        @ConsoleAsoSettingsItemIntentProperty
        @Provides
        fun provideConsoleAsoIntent(@ApplicationContext context: Context): Intent =
            ConsoleAsoSettingsActivity.createIntent(context)

        /**
         * Built on each injection around ServiceLocator.analytics, not the controller returned by
         * provideAnalytics.
         */
        @Provides
        fun provideEmergencyUpsellAnalytics(): UpsellEvents =
            UpsellEventTracker(ServiceLocator.analytics)

        /**
         * The IAP, link-invite, console sign-in tab, priming-screen and placeholder-account
         * configs all call AppConfigs.get() on each injection.
         */
        @Provides
        fun provideIapConfig(): IapConfig = AppConfigs.get()

        @Provides
        fun provideLinkInviteConfig(): LinkInviteConfig = AppConfigs.get()

        @Provides
        fun provideManageConsoleSigInTabConfig(): ManageConsoleSignInTabConfig = AppConfigs.get()

        @Provides
        fun providePermissionsPrimingConfig(): PrimingScreenConfig = AppConfigs.get()

        @Provides
        fun providePlaceholderAccountsConfig(): PlaceholderAccountsConfig = AppConfigs.get()

        /**
         * As a singleton, the choice between FCM and the default implementation is made once, on
         * first injection. Firebase becoming available later does not change the object already
         * cached.
         */
        @Provides
        @Singleton
        fun providePushNotifications(config: Config, logger: Logger): PushNotifications {
            // This check runs before Firebase is touched. When push notifications are disabled,
            // the method returns DefaultPushNotifications without calling FirebaseApp at all.
            if (AppEnvironment.isPushNotificationsDisabled()) {
                return DefaultPushNotifications()
            }
            // Both the Firebase lookup and the FcmPushNotifications constructor sit inside the try
            // block. An exception from either one leads to the fallback.
            return try {
                // Throws when no default Firebase app is available
                FirebaseApp.getInstance()
                // FcmPushNotifications is constructed only after FirebaseApp.getInstance() has
                // returned without throwing.
                FcmPushNotifications(config)
            } catch (e: Exception) {
                // The failure is logged through the injected singleton Logger before the method
                // falls back.
                logger.logError("Failed to create PushNotificationsImplAndroid", e)
                // The fallback is the same DefaultPushNotifications type as the disabled case.
                // Consumers therefore receive a usable PushNotifications in all three cases:
                // disabled, failed, or running on FCM.
                DefaultPushNotifications()
            }
        }

        /**
         * The subscription tiers and work-domain flow configs are read from AppConfigs again on
         * each injection.
         */
        @Provides
        fun provideSubscriptionTiersConfig(): SubscriptionTiersConfig = AppConfigs.get()

        @Provides
        fun provideWorkDomainFlowConfig(): WorkDomainFlowConfig = AppConfigs.get()
    }
}
