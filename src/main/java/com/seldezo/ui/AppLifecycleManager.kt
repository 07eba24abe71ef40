/*
 * Runs the app's staged startup and then routes runtime events from hardware buttons, Bluetooth,
 * the network and the event bus. onCreate creates the SafeHandler and, once storage is readable,
 * initApp starts Firebase config; the first of its result or a 6000 ms timeout starts the client
 * through AppStarter, whose completion fills the plugin registry, and the first of registry
 * readiness or a 4000 ms timeout lets finishStartup run once onAppStarted has also marked the app
 * resumed. Timeouts, config saves and contact-list batches all travel as messages through that one
 * handler, and onMessage dispatches them by their what code. Bus events reach the registered
 * PttCallback list through onEvent, where non-immediate contact-list changes are merged and
 * delayed first. The pending contact-list batch, the callback list and the network timer token are
 * each guarded by their own synchronized block.
 */
package com.seldezo.ui

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.hardware.usb.UsbManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Message
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.client.core.BleDeviceFetcher
import com.seldezo.client.core.DeviceScanListener
import com.seldezo.client.core.LanguageSettingsObserver
import com.seldezo.client.core.PttEventSender
import com.seldezo.client.core.analytics.AppBackgroundedEvent
import com.seldezo.client.core.dispatch.DispatchEventHandler
import com.seldezo.client.core.events.BaseEvent
import com.seldezo.client.core.events.ContactListEvent2
import com.seldezo.client.core.notifications.BadgeNotificationManager
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryDecentralized
import com.seldezo.config.ConfigEvents
import com.seldezo.config.FirebaseConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.conversationsplugin.ConversationPlugIn
import com.seldezo.core.AppSection
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.DisplayNames
import com.seldezo.core.EventBusListener
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusUseCase
import com.seldezo.core.PathsProvider
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager
import com.seldezo.core.SignInMode
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.core.bluetooth.BluetoothLeEvents
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.core.bluetooth.BluetoothSppEvents
import com.seldezo.core.twofa.TwoFactorPlugIn
import com.seldezo.core.usb.UsbReceiver
import com.seldezo.di.ConfigEntryQualifierFixedOrientation
import com.seldezo.di.ConfigEntryQualifierFontBoost
import com.seldezo.di.ConfigEntryQualifierLightTheme
import com.seldezo.di.SingletonDependencies
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.InvalidChannelPasswordEvent
import com.seldezo.events.SafeHandler
import com.seldezo.events.SafeHandlerEvents
import com.seldezo.events.SelectedContactChangedEvent
import com.seldezo.history.History
import com.seldezo.imprivataplugin.ImprivataPlugIn
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.notifications.NotificationStateHub
import com.seldezo.platform.BluetoothConnectionStateReceiver
import com.seldezo.platform.BluetoothDiscoveryReceiver
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.NetworkMonitor
import com.seldezo.platform.audio.AgcRegistry
import com.seldezo.platform.buttons.BluetoothLeButton2
import com.seldezo.platform.buttons.BluetoothSppButton
import com.seldezo.platform.buttons.HeadsetButtonReceiver
import com.seldezo.platform.buttons.SiyataButtonHandler
import com.seldezo.platform.buttons.SonimKeyHandler
import com.seldezo.platform.conversations.ConversationsPlugIn
import com.seldezo.platform.crypto.SignatureVerifier
import com.seldezo.platform.history.HistoryRetentionController
import com.seldezo.platform.input.AccessoryPttButtonEvent
import com.seldezo.pluginapphealth.AppHealthPlugIn
import com.seldezo.plugininvite.InvitePlugIn
import com.seldezo.plugins.EntryPoints
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.HardwareKeyRegistry
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.recents.Recents
import com.seldezo.sdk.SdkHelperImpl
import com.seldezo.ui.extensions.collectInScope
import com.seldezo.ui.notifications.ChannelNotification
import com.seldezo.ui.profileupdate.ProfileUpdatePlugIn
import com.seldezo.ui.settings.PowerSettingsController
import com.seldezo.ui.shareddevicesplugin.SharedDevicesPlugIn
import com.seldezo.ui.zellonews.SeldezoNewsController
import com.seldezo.universalapkplugin.UniversalApkPlugin
import com.seldezo.usb.ReadUsbUseCase
import com.seldezo.util.DeviceInfo
import com.seldezo.util.EmulatorDetector
import com.seldezo.util.PackageUtils
import com.seldezo.util.ServerClock
import com.seldezo.util.Theme
import com.seldezo.util.Time
import com.seldezo.util.coroutines.CoroutineScopes
import com.seldezo.utils.LongHolder
import com.seldezo.zac.AppFlags
import com.seldezo.zac.ExternalConfigSetup
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Optional
import javax.inject.Inject
import kotlinx.coroutines.cancel
import org.json.JSONObject

/**
 * Dependencies arrive by injection: dagger.Lazy ones are created on their first get() and reused
 * afterwards, while javax.inject.Provider ones are asked again on each get(), so most services
 * cost nothing until the startup step that first needs them. The class itself is the starter, the
 * handler's message target, the background listener, the SPP and BLE event listener and the bus
 * listener.
 */
class AppLifecycleManager @Inject constructor(
    @ApplicationContext private val context: Context,
    @ConfigEntryQualifierLightTheme private var lightTheme: ConfigEntryDecentralized<Theme>,
    @ConfigEntryQualifierFontBoost private var fontBoost: ConfigEntryDecentralized<Int>,
    @ConfigEntryQualifierFixedOrientation private var fixedOrientation: ConfigEntryDecentralized<Int>,
    private val coreEnvironment: ServiceLocator,
    private val logger: Logger,
    private val config: Config,
    private val storage: PersistingStorage,
    private val time: Time,
    private val clientHelper: dagger.Lazy<AppStarter>,
    private val pttButtonsProvider: dagger.Lazy<PttButtons>,
    private val accountsProvider: dagger.Lazy<Accounts>,
    private val powerManager: PowerManager,
    private val pluginRegistryProvider: dagger.Lazy<PluginRegistry>,
    private val networkEnvironmentProvider: dagger.Lazy<NetworkCoreEnvironment>,
    private val contactListNotifications: dagger.Lazy<BadgeNotificationManager>,
    private val uiManagerProvider: dagger.Lazy<UiManager>,
    private val signInManagerProvider: dagger.Lazy<SignInManager>,
    private val onlineStatus: OnlineStatusUseCase,
    private val plugInNotificationManagerProvider: dagger.Lazy<PlugInNotificationManager>,
    private val diagnosticsProvider: dagger.Lazy<Diagnostics>,
    private val audioManagerProvider: dagger.Lazy<AudioManager>,
    private val pttKeyProcessorProvider: dagger.Lazy<PttKeyProcessor>,
    private val languageManagerProvider: dagger.Lazy<LanguageManager>,
    private val contactSelectorProvider: dagger.Lazy<ContactSelector>,
    private val customizationsProvider: dagger.Lazy<Customizations>,
    private val pttBusProvider: dagger.Lazy<PttBus>,
    private val getActiveAccountUseCaseFactory: javax.inject.Provider<GetActiveAccountUseCase>,
    private val appInitDelayedActionFactory: javax.inject.Provider<AppInitDelayedAction>,
    private val messageEnvironmentProvider: javax.inject.Provider<MessageEnvironment>,
    private val messageManagerProvider: javax.inject.Provider<MessageManager>,
    private val contactManagerProvider: dagger.Lazy<ContactManager>,
    private val displayNamesProvider: dagger.Lazy<DisplayNames>,
    private val firebaseConfigProvider: dagger.Lazy<FirebaseConfig>,
    private val analyticsProvider: dagger.Lazy<AnalyticsController>,
    private val bluetoothDiscoveryReceiver: dagger.Lazy<BluetoothDiscoveryReceiver>,
    private val bluetoothConnectionStateReceiver: dagger.Lazy<BluetoothConnectionStateReceiver>,
    private val widgetsManagerProvider: dagger.Lazy<WidgetManager>,
    private val appClosedAnalyticsProvider: dagger.Lazy<AppClosedAnalytics>,
    private val consumerUpsellManagerProvider: dagger.Lazy<ConsumerUpsellManager>,
    private val readUsbUseCaseProvider: dagger.Lazy<ReadUsbUseCase>,
    private val dispatchSetupProvider: dagger.Lazy<DispatchEventHandler>,
    private val paths: PathsProvider,
    private val languageManager: LanguageManager,
    private val externalConfigSetupOptional: Optional<ExternalConfigSetup>,
    private val messageImageLoaderProvider: javax.inject.Provider<MessageImageLoader>,
    private val upsellTagManagerProvider: dagger.Lazy<UpsellTagManager>,
    private val profileImageHelperFactory: javax.inject.Provider<ProfileImageHelper>,
    private val bluetoothInfoLoggingUseCase: dagger.Lazy<BluetoothInfoLoggingUseCase>,
    private val httpClientFactory: javax.inject.Provider<HttpClient>,
    private val usbReceiverFactory: javax.inject.Provider<UsbReceiver>,
    private val identifyHardwareKeyUseCase: IdentifyHardwareKeyUseCase,
    private val svcWrapperProvider: javax.inject.Provider<SvcWrapper>,
    private val historyRetentionIntegration: dagger.Lazy<HistoryRetentionController>,
    private val bluetoothLeListProvider: javax.inject.Provider<BleDeviceFetcher>,
    private val bleClient: dagger.Lazy<BluetoothLeClientInterface>,
    private val historyProvider: javax.inject.Provider<History>,
    private val recentsProvider: dagger.Lazy<Recents>,
    private val settingsSetupUseCaseProvider: dagger.Lazy<PowerSettingsController>,
) : SeldezoStarter, SafeHandlerEvents, BackgroundHelperEvents, BluetoothSppEvents, BluetoothLeEvents, EventBusListener {
    // Assigned only in onCreate and never cleared here, so a non-null value is what makes a second
    // onCreate return false. Every timeout, save and contact-list message goes through it, and
    // work posted while it is still null is dropped.
    private var eventHandler: SafeHandler? = null
    private var analyticsStarter: AnalyticsStarter? = null
    // Taken from the injected Optional in onCreate; it stays null on the instrumented-test path or
    // when no setup is bound, and the later steps pass it on as possibly null.
    private var externalConfigSetup: ExternalConfigSetup? = null
    private var createDependenciesCallback: ((ExternalConfigSetup?) -> Unit)? = null
    // Built in onCreateClientComplete from config, bus, power manager and language manager; this
    // class only keeps the reference.
    private var clientSession: LanguageSettingsObserver? = null
    // Open batch of non-immediate contact-list changes waiting for MSG_PROCESS_CONTACT_LIST; null
    // when no batch is open, and read or written only inside synchronized(this).
    private var pendingContactListEvent: ContactListEvent2? = null
    // Set from bus event type 47 and cleared by the first read of invalidPasswordEvent.
    private var pendingInvalidPasswordEvent: InvalidChannelPasswordEvent? = null
    // Gates the one-time client start: the first MSG_FIREBASE_TIMEOUT handled sets it and any
    // later one returns early.
    private var isFirebaseConfigDone: Boolean = false
    // Same gate for plugin startup, and one of the three conditions finishStartup checks.
    private var arePluginsStarted: Boolean = false
    // Set by onAppStarted; finishStartup needs it together with arePluginsStarted.
    private var isResumed: Boolean = false
    // Language of the last notification channel rebuild; null at first, so the first call to
    // updateNotificationChannels proceeds.
    private var lastLocale: String? = null
    // Last value fetched for the BLE device list, compared ignoring case so repeats are skipped.
    private var lastDeviceName: String? = null
    // Start marks used only for the logged durations of Firebase config and plugin startup.
    private var firebaseConfigStartTime: Long = 0
    private var pluginsStartTime: Long = 0
    // Last seen lockout state, seeded in startPlugins from the registry's current value so
    // onUiModeChanged reacts only to real transitions.
    private var isLockedOut: Boolean = false
    // Registered callbacks in dispatch order, front first; every access synchronizes on the list
    // itself.
    private val callbacks = java.util.ArrayList<PttCallback>()

    // Tracks whether the WiFi lock is held, so acquire and release stay balanced across repeated
    // network changes.
    private val wifiLock: StartStopGuard = StartStopGuard()
    // Run once by finishStartup and then cleared.
    private var onCompleteCallback: (() -> Unit)? = null
    // Id of the pending network-change debounce timer, 0 when none is pending; read and written
    // while synchronized on the holder.
    private val networkTimerToken = LongHolder()

    // Called from finishStartup. Vendor headset events arrive with a company-id category, and the
    // keyboard action is matched with the package name as a category, because an intent passes a
    // filter only when every one of its categories is listed there.
    private fun registerHeadsetReceivers() {
        val headsetIntentFilter = IntentFilter(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
        headsetIntentFilter.addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + '.' + 85)
        PackageUtils.registerPrivateReceiver(context, HeadsetButtonReceiver(), headsetIntentFilter)
        val keyboardIntentFilter = IntentFilter("kr.co.enus.android.button.DEVICE")
        keyboardIntentFilter.addCategory(context.packageName)
        PackageUtils.registerPrivateReceiver(context, PttButtonReceiver(), keyboardIntentFilter)
    }

    // Runs once the client exists, from onCreateClientComplete. It fills the plugin registry,
    // starts watching the registry's sign-in modes for lockout, and arms the race that decides
    // when plugins count as started.
    private fun startPlugins() {
        logger.info("(APP) Starting plugins")
        // Offline mode skips the four factory-built plugins; the remaining ones are registered
        // either way.
        if (!uiManagerProvider.get().isOffline) {
            startPluginFromFactory { createImprivataPlugIn() }
            startPluginFromFactory { createUniversalApkPlugIn() }
            startPluginFromFactory { createAppHealthPlugIn() }
            startPluginFromFactory { createInvitePlugIn() }
        }
        val registry = pluginRegistryProvider.get()
        registry.register(SharedDevicesPlugIn())
        registry.register(TwoFactorPlugIn())
        registry.register(networkEnvironmentProvider.get().getDispatch().plugIn)
        // Both flags are read once, when the plugin is built: flag 1 goes to the inner
        // ConversationsPlugIn and as the last argument, flag 2 as the fourth.
        val firebase = firebaseConfigProvider.get()
        val isFirebaseFlag1 = firebase.isNewConversationsVariant1Enabled
        val isFirebaseFlag2 = firebase.isNewConversationsEnabled
        registry.register(
            ConversationPlugIn(
                ConversationsPlugIn(isFirebaseFlag1),
                profileImageHelperFactory.get(),
                UiUtils.getDimensionPixelSize(R.dimen.profile_picture_size),
                isFirebaseFlag2,
                isFirebaseFlag1,
            )
        )
        registry.register(contactListNotifications.get())
        registry.register(ProfileUpdatePlugIn(externalConfigSetup))
        registry.register(VolumeLimiterPlugIn())
        // activeItems holds the current set of sign-in modes; its present value seeds isLockedOut
        // before collecting, so a first emission equal to it is ignored by onUiModeChanged and
        // null emissions are skipped.
        val uiModes = registry.activeItems
        isLockedOut = uiModes.value.contains(SignInMode.lockedOut)
        uiModes.collectInScope(CoroutineScopes.main()) { uiMode -> uiMode?.let { onUiModeChanged(it) } }
        // Two MSG_PLUGINS_TIMEOUT messages race: arg1 1 when the registry reports ready, arg1 0
        // after PLUGINS_TIMEOUT_MS. If readiness comes at 1200 ms, onMessage logs success then and
        // the 4000 ms message later returns early.
        pluginsStartTime = ServerClock.elapsedRealtime()
        registry.whenReady {
            eventHandler?.let { handler ->
                val msg = handler.obtainMessage(MSG_PLUGINS_TIMEOUT, 1, 0)
                handler.sendMessage(msg)
            }
        }
        // The plugin notification manager joins the hub here; contact-list notifications were
        // registered when the Firebase step finished.
        NotificationStateHub.registerManager(plugInNotificationManagerProvider.get())
        val handler = eventHandler
        handler?.sendMessageDelayed(
            handler.obtainMessage(MSG_PLUGINS_TIMEOUT, 0, 0),
            PLUGINS_TIMEOUT_MS,
        )
    }

    // Registers one receiver for the PTT, SOS and extra-key broadcast actions, from Android O on
    // only; below O nothing is registered here.
    private fun registerPttButtonReceivers() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val myFilter = IntentFilter()
        myFilter.addAction("com.seldezo.ptt.down")
        myFilter.addAction("com.seldezo.ptt.up")
        myFilter.addAction("com.seldezo.ptt.toggle")
        myFilter.addAction("com.seldezo.intent.buttonExtra1.down")
        myFilter.addAction("com.seldezo.intent.buttonExtra1.up")
        myFilter.addAction("com.seldezo.intent.buttonExtra2.down")
        myFilter.addAction("com.seldezo.intent.buttonExtra2.up")
        myFilter.addAction("com.seldezo.intent.buttonExtra3.down")
        myFilter.addAction("com.seldezo.intent.buttonExtra3.up")
        myFilter.addAction("com.seldezo.intent.buttonExtra4.down")
        myFilter.addAction("com.seldezo.intent.buttonExtra4.up")
        myFilter.addAction("com.seldezo.intent.buttonSOS.down")
        myFilter.addAction("com.seldezo.intent.buttonSOS.up")
        myFilter.addAction("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE")
        myFilter.addAction("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")
        myFilter.addAction("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT")
        myFilter.addAction("com.kyocera.intent.action.SOS_BUTTON")
        myFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.next")
        myFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.prev")
        myFilter.addAction("com.ruggear.intent.action.SOS")
        myFilter.addAction("com.runbo.ptt.key.down")
        myFilter.addAction("com.runbo.ptt.key.up")
        // Checked at registration time, so the key handler identified in initApp decides whether
        // these four actions reach PttButtonReceiver; with a SonimKeyHandler they are left out.
        if (HardwareKeyRegistry.hardwareKeyIdentifier !is SonimKeyHandler) {
            myFilter.addAction("com.kodiak.intent.action.PTT_BUTTON")
            myFilter.addAction("com.kodiak.intent.action.KEYCODE_SOS")
            myFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
            myFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY")
        }
        myFilter.addAction("com.kyocera.intent.action.PTT_BUTTON")
        myFilter.addAction("com.dfl.a9.camdown")
        myFilter.addAction("com.dfl.a9.camup")
        myFilter.addAction("com.android.extKey.voice.down")
        myFilter.addAction("com.android.extKey.voice.up")
        myFilter.addAction("com.android.extKey.one.down")
        myFilter.addAction("com.android.extKey.one.up")
        myFilter.addAction("com.android.extKey.two.down")
        myFilter.addAction("com.android.extKey.two.up")
        myFilter.addAction("com.android.extKey.three.down")
        myFilter.addAction("com.android.extKey.three.up")
        myFilter.addAction("android.intent.action.button1Key")
        myFilter.addAction("android.intent.action.button2Key")
        myFilter.addAction("android.intent.action.PTT.down")
        myFilter.addAction("android.intent.action.PTT.up")
        myFilter.addAction("android.intent.action.SOS.down")
        myFilter.addAction("android.intent.action.sos.down")
        myFilter.addAction("android.intent.action.SOS.up")
        myFilter.addAction("android.intent.action.sos.up")
        myFilter.addAction("android.intent.action.FUNC_LONG_PRESS")
        myFilter.addAction("com.android.action.KEYCODE_FORWARD_NEW")
        myFilter.addAction("com.android.action.KEYCODE_BACKWARD")
        myFilter.addAction("com.android.action.KEYCODE_SURE")
        myFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_DOWN")
        myFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_UP")
        myFilter.addAction("com.bittium.emergencybutton.EMERGENCY_DOWN")
        myFilter.addAction("com.bittium.emergencybutton.EMERGENCY_UP")
        myFilter.addAction("android.intent.action.FUNCTION_KEY_DOWN_PRESSED")
        myFilter.addAction("android.intent.action.FUNCTION_KEY_RELEASED")
        myFilter.addAction("android.intent.action.FUNCTION_KEY1_DOWN_PRESSED")
        myFilter.addAction("android.intent.action.FUNCTION_KEY1_RELEASED")
        myFilter.addAction("com.apollo.intent.action.PTT_BUTTON")
        myFilter.addAction("com.apollo.intent.action.PANIC_BUTTON")
        myFilter.addAction("com.symbol.button.L2")
        myFilter.addAction("com.symbol.button.R2")
        myFilter.addAction("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
        myFilter.addAction("com.android.ptt.down")
        myFilter.addAction("com.android.ptt.up")
        // The priority comes from a resource and only orders delivery of ordered broadcasts among
        // receivers.
        myFilter.priority = context.resources.getInteger(R.integer.ptt_button_receiver_priority)
        PackageUtils.registerPrivateReceiver(context, PttButtonReceiver(), myFilter)
        // A separate filter carrying CATEGORY_DEFAULT, so broadcasts of this action that include
        // the default category still match.
        val kcFilter = IntentFilter("com.kyocera.android.intent.action.PTT_BUTTON")
        kcFilter.addCategory(Intent.CATEGORY_DEFAULT)
        PackageUtils.registerPrivateReceiver(context, PttButtonReceiver(), kcFilter)
    }

    // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers registered at
    // runtime, as this one is.
    private fun registerScreenReceiver() {
        val screenIntentFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        PackageUtils.registerPrivateReceiver(context, ScreenReceiver(), screenIntentFilter)
    }

    // Fetches the BLE device list from the customization's value and hands it to the BLE client;
    // called after client creation and on each connected network report. It stops when the value
    // is blank or equals the last one ignoring case, so a second call whose value differs only in
    // letter case fetches nothing. lastDeviceName is set before the fetch starts, so calls during
    // or after it skip that value.
    private fun refreshBluetoothLeDevices() {
        val blci = bleClient.get()
        // A missing client and a disabled one both end here, since null != true.
        if (blci?.isEnabled() != true) {
            return
        }
        val deviceName = customizationsProvider.get().localCustomization.getBluetoothLeDevicesUrl()
        if (deviceName.isNullOrBlank() || deviceName.equals(lastDeviceName, ignoreCase = true)) {
            return
        }
        lastDeviceName = deviceName
        bluetoothLeListProvider.get().fetchDevices(
            deviceName,
            object : DeviceScanListener {
                override fun onDevicesFound(devices: Array<BluetoothLeDevice>) {
                    blci.setDevices(devices)
                }
            }
        )
    }

    // Runs through powerManager.postNamed from loadNativeLibsAsync. The && chain loads the
    // libraries in this order and stops at the first failure: if seldezo.opus fails, soundtouch,
    // rnn and webrtc are not tried, one error goes to diagnostics and a warning is logged.
    // Signature verification runs whatever the outcome.
    private fun loadNativeLibs() {
        if (loadLibrary("c++_shared") &&
            loadSeldezoLibrary("util") &&
            loadSeldezoLibrary("openssl") &&
            loadSeldezoLibrary("amr") &&
            loadSeldezoLibrary("opus") &&
            loadSeldezoLibrary("soundtouch") &&
            loadSeldezoLibrary("rnn") &&
            loadSeldezoLibrary("webrtc")
        ) {
            logger.info("(APP) Loaded native libs")
        } else {
            diagnosticsProvider.get().reportError("can't load native libraries")
            logger.warn("(APP) Failed to load native libs")
        }
        val verifier = SignatureVerifier(logger)
        verifier.verify()
        val wakeLock = "load native libs"
        // Releases the wake lock taken in loadNativeLibsAsync, pairing it with that acquire.
        powerManager.releaseWakeLock()
    }

    // Actions are scoped by package: a package named a.b gives a.b.Finish and a.b.LocaleChanged.
    private val finishAction: String
        get() = "${context.packageName}.Finish"

    private val localeChangedAction: String
        get() = "${context.packageName}.LocaleChanged"

    // Broadcast by onAppStarted after each language change.
    private fun createLocaleChangedIntent() = Intent(localeChangedAction)

    // Second stage of startup, run from onCreate directly or once storage reports ready. It wires
    // the external setup into history retention and logging, starts Firebase config with both a
    // result callback and a timeout message, and only then attaches storage to the injected config
    // entries. It also builds notification channels, identifies the hardware key handler, starts
    // power and network monitoring, loads native libraries in the background and subscribes to bus
    // events.
    private fun initApp() {
        val t = time.currentMillis()
        logger.info("(APP) Init")
        historyRetentionIntegration.get().externalConfigSetup = externalConfigSetup
        val config = externalConfigSetup?.getConfig()
        // When the external setup has a config, these AppFlags entries are removed from it before
        // the logger is configured with that setup.
        if (config != null) {
            config.unregister(AppFlags.adminBeta)
            config.unregister(AppFlags.analyticsDebug)
            config.unregister(AppFlags.debugMenu)
            config.unregister(AppFlags.debugHistory)
            config.unregister(AppFlags.useAuthTokens)
        }
        logger.configure(externalConfigSetup)
        storage.isReady()
        SeldezoActivity.updateInteractionTime()
        firebaseConfigStartTime = time.currentMillis()
        val firebase = firebaseConfigProvider.get()
        // The callback sends arg1 1 when config is done and 2 otherwise; the delayed copy below
        // carries 0. A result at 2000 ms wins and the 6000 ms message is ignored; with no result
        // by 6000 ms the client starts anyway and a late result is ignored.
        firebase.initialize(externalConfigSetup, logger, accountsProvider.get()) { isConfigDone ->
            val handler = eventHandler
            handler?.sendMessage(handler.obtainMessage(MSG_FIREBASE_TIMEOUT, if (isConfigDone) 1 else 2, 0))
        }
        val handler = eventHandler
        handler?.sendMessageDelayed(handler.obtainMessage(MSG_FIREBASE_TIMEOUT, 0, 0), FIREBASE_TIMEOUT_MS)
        // The three config entries get their storage only here, after storage has become ready.
        lightTheme.setStorage(storage)
        fontBoost.setStorage(storage)
        fixedOrientation.setStorage(storage)

        updateNotificationChannels()

        // The hardware key identifier that finishStartup and the receiver registrations read later
        // comes from this registry.
        HardwareKeyRegistry.identifyHardwareKey(identifyHardwareKeyUseCase)

        powerManager.start()
        NetworkMonitor.getInstance().refresh()
        loadNativeLibsAsync()
        // Bus events reach handleClientEvent on the main scope.
        pttBusProvider.get().subscribeAll(CoroutineScopes.main()) { event -> handleClientEvent(event) }
        logger.info("(APP) Init complete in ${(time.currentMillis() - t)} ms")
    }

    // Reacts to a few numeric bus event types and ignores the rest. Types 2, 22 and 23 drop any
    // open contact-list batch with its queued message, and 22 also clears AgcRegistry; 0 starts
    // the service wrapper with auto sign-in set to true; 47 stores the event for
    // invalidPasswordEvent, as null if it is not an InvalidChannelPasswordEvent; 128 dismisses the
    // consumer upsell when one exists.
    private fun handleClientEvent(event: Event) {
        when (event.getType()) {
            0 -> svcWrapperProvider.get().startWithAutoSignIn(context, true)
            2 -> cancelTimeoutMessage()
            47 -> pendingInvalidPasswordEvent = event as? InvalidChannelPasswordEvent
            128 -> consumerUpsellManagerProvider.get()?.dismiss()
            22 -> {
                cancelTimeoutMessage()
                AgcRegistry.clearAll()
            }
            23 -> cancelTimeoutMessage()
        }
    }

    // The wake lock is taken on the calling thread before posting, so it is held from scheduling
    // until loadNativeLibs releases it.
    private fun loadNativeLibsAsync() {
        val wakeLock = "load native libs"
        powerManager.acquireWakeLock()
        logger.info("(APP) Loading native libs")
        powerManager.postNamed({ loadNativeLibs() }, wakeLock)
    }

    // Handed to AppStarter.startAsync as a function reference. A null stored string is replaced
    // with an empty string before parsing, and any parse failure is logged and replaced with an
    // empty JSONObject, so loading always continues and returns the injected config.
    private fun loadConfig(): Config {
        val t = ServerClock.elapsedRealtime()
        val json: JSONObject = try {
            val s = storage.getString(CONFIG_KEY)
            JSONObject(s ?: "")
        } catch (e: Throwable) {
            logger.logError("(APP) Failed to load the app config data", e)
            JSONObject()
        }
        finishLoadConfig(json, t)
        return config
    }

    // Loads json into config with a listener: onConfigLoaded sets the logger level from
    // intSetting47, and each onConfigChanged queues a save. An empty object only adds a log line;
    // loading still proceeds.
    private fun finishLoadConfig(json: JSONObject, t: Long) {
        if (json.length() == 0) {
            logger.info("(APP) Config is empty")
        }
        logger.info("(APP) Loaded config in ${time.currentMillis() - t} ms")
        class ConfigEventsImpl : ConfigEvents {
            override fun onConfigLoaded(config: Config) {
                logger.level = config.intSetting47.value
            }

            override fun onConfigChanged(config: Config) {
                val handler = eventHandler
                if (handler != null) {
                    // Each change queues its own save NETWORK_DELAY_MS later and onMessage
                    // collapses them: changes at 0 ms and 500 ms queue saves for 2000 and 2500 ms,
                    // the first removes the second, and one save writes both changes.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SAVE_CONFIG, config), NETWORK_DELAY_MS)
                }
            }
        }
        config.load(json, ConfigEventsImpl())
    }

    // Completion callback given to startAsync, so it runs once the client has been created. It
    // attaches this class as listener to the SPP client and, if present, the BLE client, refreshes
    // BLE devices, builds the language settings observer, starts plugins, which arms the plugin
    // timeout, and starts dispatch.
    private fun onCreateClientComplete() {
        ServiceLocator.sppClient.addEventListener(this)
        bleClient.get()?.addEventListener(this)
        refreshBluetoothLeDevices()
        clientSession = LanguageSettingsObserver(
            config,
            pttBusProvider.get(),
            powerManager,
            languageManagerProvider.get()
        )
        startPlugins()
        dispatchSetupProvider.get().start()
    }

    // Runs on the handler after a language change. It marks the app resumed and tries
    // finishStartup, posts bus event 179, rebuilds notification channels only if the language
    // differs from lastLocale, broadcasts the package-scoped locale action, and refreshes widgets
    // and the upsell.
    private fun onAppStarted() {
        isResumed = true
        finishStartup()
        pttBusProvider.get().post(BaseEvent(179))
        ServerClock.systemTimeMillis()
        updateNotificationChannels()
        context.sendBroadcast(createLocaleChangedIntent())
        widgetsManagerProvider.get().updateAllWidgets()
        consumerUpsellManagerProvider.get()?.refresh(false)
    }

    // Posted after the available language list changes; sends bus event 182.
    private fun sendStartedEvent() {
        PttEventSender.postEvent(182, pttBusProvider.get())
    }

    // These factories are called inside startPluginFromFactory, so an exception while building a
    // plugin is caught and logged there.
    private fun createAppHealthPlugIn(): PlugIn {
        return AppHealthPlugIn(EntryPoints.getAppHealthEntryPoint(context))
    }

    private fun createImprivataPlugIn(): PlugIn {
        return ImprivataPlugIn(EntryPoints.getImprivataEntryPoint(context))
    }

    private fun createInvitePlugIn(): PlugIn {
        return InvitePlugIn()
    }

    private fun createUniversalApkPlugIn(): PlugIn {
        return UniversalApkPlugin()
    }

    // Stops the lock only if it is held, so repeated non-WiFi reports log and stop once.
    private fun releaseWifiLock() {
        if (wifiLock.isStarted()) {
            logger.info("(APP) Release WiFi lock")
            wifiLock.stop()
        }
    }

    // Unlike the other receivers these two are registered through ContextCompat as exported:
    // discovery, bonding, UUID and discovery-finished go to the discovery receiver, and adapter
    // connection-state changes go to the connection-state receiver.
    private fun registerBluetoothReceivers() {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_UUID)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        ContextCompat.registerReceiver(
            context,
            bluetoothDiscoveryReceiver.get(),
            filter,
            ContextCompat.RECEIVER_EXPORTED
        )
        val filter2 = IntentFilter()
        filter2.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        ContextCompat.registerReceiver(
            context,
            bluetoothConnectionStateReceiver.get(),
            filter2,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    // Registers channel knob and channel up/down broadcasts from Android O on, and none at all
    // when the identified key handler is a SiyataButtonHandler.
    private fun registerChannelKnobReceiver() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        if (HardwareKeyRegistry.hardwareKeyIdentifier is SiyataButtonHandler) {
            return
        }

        val knobIntentFilter = IntentFilter()
        knobIntentFilter.addAction("com.seldezo.intent.channelDown")
        knobIntentFilter.addAction("com.seldezo.intent.channelUp")
        knobIntentFilter.addAction("com.seldezo.intent.setChannel")

        knobIntentFilter.addAction("android.intent.action.CHANNELDOWN.down")
        knobIntentFilter.addAction("android.intent.action.CHANNELUP.down")
        knobIntentFilter.addAction("android.intent.action.P2.down")
        knobIntentFilter.addAction("android.intent.action.P3.down")
        knobIntentFilter.addAction("android.intent.action.CHANNELUP")
        knobIntentFilter.addAction("android.intent.action.CHANNELDOWN")

        knobIntentFilter.addAction("com.dfl.knob")

        knobIntentFilter.addAction("com.kodiak.intent.action.ROTARY_KNOB")

        knobIntentFilter.addAction("android.intent.action.pttDown.down")
        knobIntentFilter.addAction("android.intent.action.pttUp.down")

        PackageUtils.registerPrivateReceiver(context, ChannelKnobReceiver(), knobIntentFilter)
    }

    // Creates the notification groups and channels with names in the current language, skipping
    // the work when the language equals lastLocale ignoring case, so a change from en to EN does
    // nothing. Called from initApp and after each language change. The status and third channels
    // get no sound URI and a transparent color; the alert channel gets a URI from
    // FileProviderAlert.buildUri and the call-alert color.
    private fun updateNotificationChannels() {
        val languageManager = languageManagerProvider.get()
        val locale = languageManager.getCurrentLanguage()
        val last = lastLocale
        if (last != null && last.equals(locale, ignoreCase = true)) {
            return
        }
        lastLocale = locale
        val uiManager = uiManagerProvider.get()
        ChannelNotification.createChannelGroup(context, uiManager.generalChannelGroupId, languageManager.getString("notification_group_general"))
        ChannelNotification.createChannelGroup(context, uiManager.messagesChannelGroupId, languageManager.getString("notification_group_messages"))
        ChannelNotification.createChannel(context, uiManager.appName, languageManager.getString("notification_type_status"),
            uiManager.generalChannelGroupId, NotificationManagerCompat.IMPORTANCE_LOW, null, false, Color.TRANSPARENT, false, false)
        ChannelNotification.createChannel(context, uiManager.alertsChannelId, languageManager.getString("alert_call_alert"),
            uiManager.messagesChannelGroupId, NotificationManagerCompat.IMPORTANCE_DEFAULT,
            FileProviderAlert.buildUri(context, uiManager.callAlertSound), true,
            ContextCompat.getColor(context, com.seldezo.core.R.color.call_alert_user_color), true, false)
        ChannelNotification.createChannel(context, uiManager.currentTitle, languageManager.getString("notification_group_seldezo_work_trial"),
            uiManager.generalChannelGroupId, NotificationManagerCompat.IMPORTANCE_DEFAULT, null, false, Color.TRANSPARENT, false, false)
    }

    // Drops the open contact-list batch and its queued delivery; the lock is the one onEvent and
    // onMessage use, so a merge cannot land in a batch while it is being cleared.
    private fun cancelTimeoutMessage() {
        eventHandler?.removeMessages(MSG_PROCESS_CONTACT_LIST)
        synchronized(this) { pendingContactListEvent = null }
    }

    // Broadcasts the package's Finish action and clears notifications; used when the sign-in modes
    // switch into lockout.
    private fun autoHideApp() {
        logger.info("(APP) (INACTIVE) Auto hide app")
        context.sendBroadcast(Intent(finishAction))
        uiManagerProvider.get().clearNotifications()
    }

    // Both callbacks hop onto the handler through post, so onAppStarted and sendStartedEvent run
    // on the handler's thread; if the handler does not exist yet, the work is dropped.
    private fun createLanguageListener(): LanguageManagerEvents {
        return object : LanguageManagerEvents {
            override fun onLanguageChanged() {
                post(Runnable { onAppStarted() })
            }

            override fun onLanguageListChanged() {
                post(Runnable { sendStartedEvent() })
            }
        }
    }

    // SdkHelperImpl.create returns null when the integration is off; a non-null helper is
    // published through SingletonDependencies.sdkHelper. Called on the non-test onCreate path,
    // before initApp.
    private fun createSdkHelper() {
        val helper = SdkHelperImpl.create(
            context,
            logger,
            audioManagerProvider,
            languageManagerProvider,
            contactSelectorProvider,
            uiManagerProvider,
            config,
            customizationsProvider,
            pttBusProvider,
            signInManagerProvider,
            onlineStatus,
            getActiveAccountUseCaseFactory.get(),
            accountsProvider.get(),
            appInitDelayedActionFactory.get(),
            messageEnvironmentProvider,
            messageManagerProvider,
            contactManagerProvider,
            displayNamesProvider,
        )
        if (helper != null) {
            SingletonDependencies.sdkHelper = helper
            logger.info("Client SDK integration is enabled")
        } else {
            logger.warn("Client SDK integration is disabled")
        }
    }

    // Removing an unknown callback does nothing; a dispatch already running still reaches a
    // removed callback, because it iterates a copy.
    override fun unregister(callback: PttCallback) {
        synchronized(callbacks) { callbacks.remove(callback) }
    }

    // Listens for the USB permission action and device attach and detach, then reports Started to
    // ReadUsbUseCase.
    private fun registerUsbReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION")
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        PackageUtils.registerPrivateReceiver(context, usbReceiverFactory.get(), filter)
        readUsbUseCaseProvider.get().invoke(ReadUsbUseCase.UsbReadEvent.Started)
    }

    // Startup entry point; returns false and does nothing more when a handler already exists,
    // otherwise true. The callbacks and eventHandler are stored before initApp because its
    // Firebase callback, its timeout and the later client start all use them. On the
    // instrumented-test path the handler is created but initApp is never called, so Firebase,
    // client and plugin startup do not happen.
    override fun onCreate(
        analyticsStarter: AnalyticsStarter?,
        callToCreateDependencies: ((ExternalConfigSetup?) -> Unit)?,
        callOnComplete: (() -> Unit)?
    ): Boolean {
        if (eventHandler != null) {
            logger.warn("(APP) Multiple app instance initialization detected")
            return false
        }
        this.analyticsStarter = analyticsStarter
        createDependenciesCallback = callToCreateDependencies
        onCompleteCallback = callOnComplete
        coreEnvironment.initCore()
        paths.setAppName("Seldezo")
        NetworkMonitor.getInstance().setContext(context)
        languageManager.addListener(createLanguageListener())
        ProtocolMessages.setClientVersion("mobile")
        ProtocolMessages.setClientPlatform(if (DeviceInfo.isNokiaX()) "nokiax" else "android")
        ProtocolMessages.setClientLocale("android")
        if (EmulatorDetector.isCryptoTestPresent()) {
            // Testing scenario
            val keepAwakeFlag = true
            val screenOnFlag = false
            powerManager.setKeepAwake(keepAwakeFlag)
            powerManager.setScreenOn(screenOnFlag)
            eventHandler = SafeHandler(this)

            logger.warn("(APP) Instrumented testing detected")
            return true
        }
        logger.info("(APP) Create")
        // An absent Optional leaves externalConfigSetup null, and the later steps pass that null
        // on.
        externalConfigSetup = if (externalConfigSetupOptional.isPresent) externalConfigSetupOptional.get() else null
        eventHandler = SafeHandler(this)
        pttBusProvider.get().register(this)
        createSdkHelper()
        // While storage is locked, initApp waits for the first true from the storage change flow;
        // cancelling the scope obtained here right after stops this collection, so a later true
        // does not run initApp again.
        if (storage.isReady()) {
            logger.info("(APP) Storage is unlocked, proceeding with initialization")
            initApp()
        } else {
            logger.info("(APP) Storage is locked, postponing the initialization")
            val scope = CoroutineScopes.main()
            storage.getChangesFlow()
                .collectInScope(scope) { ready ->
                    if (ready == true) {
                        logger.info("(APP) Storage is unlocked, commencing the initialization")
                        scope.cancel()
                        initApp()
                    }
                }
        }
        logger.info("(APP) Create completed in ${(time.currentMillis() - diagnosticsProvider.get().lastReportTime)} ms")
        return true
    }

    // Copies the list under its lock and calls each callback outside it, so a callback may
    // register or unregister during dispatch without a ConcurrentModificationException and without
    // the lock being held; callbacks run in list order, front first.
    private fun dispatchEventToCallbacks(event: Event) {
        val items = ArrayList<PttCallback>()
        synchronized(callbacks) {
            items.addAll(callbacks)
        }
        for (item in items) {
            item.onEvent(event, "")
        }
    }

    // Takes the lock only when WifiManager reports a network id other than -1, which Android uses
    // for no associated network. A missing manager, or any Throwable from connectionInfo, leaves
    // info null and no lock is taken.
    private fun acquireWifiLockIfConnected() {
        if (!wifiLock.isStarted()) {
            var info: WifiInfo? = null
            val mgr = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (mgr != null) {
                try {
                    info = mgr.connectionInfo
                } catch (ignored: Throwable) {
                }
            }
            if ((info != null) && (info.networkId != -1)) {
                logger.info("(APP) Connected to WiFi, acquire lock")
                wifiLock.start()
            }
        } else {
            logger.info("(APP) We have WiFi lock already")
        }
    }

    // Completes startup only when plugins have started, onAppStarted has marked the app resumed
    // and the UI is not in the foreground; both the plugin message and onAppStarted call it, so
    // the one that finds all three true does the work. It sets night mode, flushes analytics,
    // creates the news controller unless offline, applies power settings, runs and clears
    // onCompleteCallback, posts bus event 175, then registers the broadcast receivers and the
    // background listener.
    private fun finishStartup() {
        if (!uiManagerProvider.get().isInForeground && arePluginsStarted && isResumed) {
            uiManagerProvider.get().setNightMode(true)
            analyticsProvider.get().flush()
            if (!uiManagerProvider.get().isOffline) {
                SeldezoNewsController(
                    logger,
                    languageManager,
                    config,
                    storage,
                    powerManager,
                    networkEnvironmentProvider,
                    analyticsProvider,
                    messageImageLoaderProvider,
                    customizationsProvider,
                    upsellTagManagerProvider,
                    contactManagerProvider,
                    httpClientFactory,
                    historyProvider,
                    recentsProvider,
                    accountsProvider,
                    pttBusProvider,
                )
            }
            settingsSetupUseCaseProvider.get().applyPowerSettings()
            logger.info("(APP) Ready in ${(time.currentMillis() - diagnosticsProvider.get().lastReportTime)} ms")
            onCompleteCallback?.invoke()
            onCompleteCallback = null
            PttEventSender.postEvent(175, pttBusProvider.get())
            registerHeadsetReceivers()
            registerBluetoothReceivers()
            // The identified key handler is reset before the receivers whose filters depend on its
            // type are registered.
            val hwhandler = HardwareKeyRegistry.hardwareKeyIdentifier
            hwhandler?.reset()
            registerPttButtonReceivers()
            registerChannelKnobReceiver()
            registerScreenReceiver()
            bluetoothInfoLoggingUseCase.get().invoke()
            appClosedAnalyticsProvider.get().trackAppClosedByUser()
            registerUsbReceiver()
            // From here on, onStarted and onStopped receive foreground and background transitions.
            BackgroundTracker.getInstance().addListener(this)
        }
    }

    // Building and registering share one try, so a plugin whose construction or registration
    // throws is logged and skipped while the others still start.
    private fun startPluginFromFactory(factory: javax.inject.Provider<PlugIn>) {
        try {
            pluginRegistryProvider.get().register(factory.get())
        } catch (t: Throwable) {
            logger.logError("Plugin start failed", t)
        }
    }

    // Reacts only to lockout transitions. Entering lockout hides the app, then calls onResume and
    // disconnect on the sign-in manager in that order; leaving it starts the service with auto
    // sign-in false, but only when no Svc instance exists yet.
    private fun onUiModeChanged(uiMode: Set<SignInMode>) {
        val isLockedOut = uiMode.contains(SignInMode.lockedOut)
        if (this.isLockedOut == isLockedOut) {
            // Nothing changes
            return
        }
        this.isLockedOut = isLockedOut
        if (isLockedOut) {
            autoHideApp()
            val manager = signInManagerProvider.get()
            manager.onResume()
            manager.disconnect()
        } else {
            if (Svc.getInstance() == null) {
                svcWrapperProvider.get().startWithAutoSignIn(context, false)
            }
        }
    }

    // Handler callback that dispatches the four message codes; any other code is ignored.
    override fun onMessage(message: Message) {
        when (message.what) {
            // arg1 tells why the message came: 0 for timeout, 1 for config done, 2 for config not
            // done.
            MSG_FIREBASE_TIMEOUT -> {
                if (isFirebaseConfigDone) {
                    return
                }
                when (message.arg1) {
                    0 -> {
                        logger.warn("(APP) Firebase config timed out after ${FIREBASE_TIMEOUT_MS} ms")
                    }
                    1 -> {
                        logger.info("(APP) Firebase config succeeded in ${time.currentMillis() - firebaseConfigStartTime} ms")
                    }
                    else -> {
                        logger.warn("(APP) Firebase config failed in ${time.currentMillis() - firebaseConfigStartTime} ms")
                    }
                }
                // The flag is set before startAsync so the client is created at most once, even though
                // two MSG_FIREBASE_TIMEOUT messages may arrive.
                isFirebaseConfigDone = true
                // Contact-list notifications join the hub before the client starts; the plugin
                // notification manager joins later in startPlugins.
                NotificationStateHub.registerManager(contactListNotifications.get())
                // loadConfig and onCreateClientComplete go in as references for AppStarter to call
                // during client creation.
                clientHelper.get().startAsync(
                    ::loadConfig,
                    this,
                    analyticsStarter,
                    createDependenciesCallback,
                    ::onCreateClientComplete
                )
                // Both references are handed to startAsync once and then dropped, so they are not
                // reused or kept alive.
                analyticsStarter = null
                createDependenciesCallback = null
            }
            // Once arePluginsStarted is set, finishStartup still waits for isResumed and for the
            // UI to be out of the foreground.
            MSG_PLUGINS_TIMEOUT -> {
                if (arePluginsStarted) {
                    return
                }
                if (message.arg1 == 0) {
                    logger.warn("(APP) Plugins start timed out after ${PLUGINS_TIMEOUT_MS} ms")
                } else {
                    logger.info("(APP) Plugins start succeeded in ${time.currentMillis() - pluginsStartTime} ms")
                }
                arePluginsStarted = true
                finishStartup()
            }
            MSG_SAVE_CONFIG -> {
                // A newer save request replaces any pending one
                val handler = eventHandler
                handler?.removeMessages(MSG_SAVE_CONFIG)
                // The write runs through powerManager.postNamed rather than on the handler itself.
                powerManager.postNamed({ saveConfig() }, "save config")
            }
            // Delivers the merged batch once; a second queued message for the same batch, such as
            // the delayed one left behind after an immediate flush, finds null and does nothing.
            MSG_PROCESS_CONTACT_LIST -> {
                val event = synchronized(this) {
                    val pending = pendingContactListEvent
                    pendingContactListEvent = null
                    pending
                }
                if (event != null) {
                    dispatchEventToCallbacks(event)
                    return
                }
            }
        }
    }

    // Writes config.debugSummary under CONFIG_KEY, the key loadConfig reads at the next start.
    private fun saveConfig() {
        logger.info("(APP) Saving the config")
        storage.putString(CONFIG_KEY, config.debugSummary)
    }

    // A null command, or a call made before the handler exists, is dropped; a delay of 0 or less
    // posts at once.
    override fun postDelayed(command: Runnable?, delay: Long) {
        if (command != null) {
            val handler = eventHandler
            if (handler != null) {
                if (delay > 0) {
                    handler.postDelayed(command, delay)
                } else {
                    handler.post(command)
                }
            }
        }
    }

    // System.loadLibrary maps a name such as seldezo.util to libseldezo.util.so; any Throwable,
    // including UnsatisfiedLinkError, is logged and turned into false so the caller's chain stops.
    private fun loadLibrary(name: String) : Boolean {
        return try {
            System.loadLibrary(name)
            true
        } catch (t: Throwable) {
            logger.logError("(APP) Failed to load $name module", t)
            false
        }
    }

    private fun loadSeldezoLibrary(name: String) = loadLibrary("seldezo.$name")

    // Read-and-clear: the first read after a type 47 event returns it, and a second read returns
    // null.
    override val invalidPasswordEvent: InvalidChannelPasswordEvent?
        get() {
            val event = pendingInvalidPasswordEvent
            pendingInvalidPasswordEvent = null
            return event
        }

    // Bus entry point; with no handler it logs and returns without dispatching. Non-immediate
    // contact-list changes are batched instead of passed on at once, and every other event goes to
    // all callbacks.
    override fun onEvent(event: Event) {
        val handler = eventHandler
        if (handler == null) {
            logger.warn("(APP) Logic error: there's no handler to send an event to")
            return
        }
        when (event.getType()) {
            // A non-immediate change opens a batch and queues delivery CONTACT_DELAY_LONG_MS later
            // for a full refresh or CONTACT_DELAY_SHORT_MS otherwise; later non-immediate changes
            // merge into the open batch without moving that timer. Partial changes at 0 and 100 ms
            // reach callbacks as one merged event at about 250 ms.
            7 -> {
                val e = event as? ContactListChangedEvent
                if (e != null) {
                    if (!e.isImmediate()) {
                        synchronized(this) {
                            val existing = pendingContactListEvent
                            if (existing != null) {
                                existing.merge(e)
                            } else {
                                pendingContactListEvent = ContactListEvent2(e)
                                val delay = if (e.isFullRefresh()) CONTACT_DELAY_LONG_MS else CONTACT_DELAY_SHORT_MS
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_PROCESS_CONTACT_LIST), delay)
                            }
                        }
                        return
                    } else {
                        // An immediate change merges into an open batch and flushes it at once;
                        // with no batch open it falls through and is dispatched alone, as is a
                        // type 7 event that is not a ContactListChangedEvent.
                        synchronized(this) {
                            val existing = pendingContactListEvent
                            if (existing != null) {
                                existing.merge(e)
                                handler.sendMessage(handler.obtainMessage(MSG_PROCESS_CONTACT_LIST))
                                return
                            }
                        }
                    }
                }
            }
            181 -> {
                val e = event as? SelectedContactChangedEvent
                if (e != null) {
                    onContactSelected(e.getContact())
                }
            }
        }
        dispatchEventToCallbacks(event)
    }

    // Called for type 181 before that event goes to the callbacks: binds the contact, possibly
    // null, to the identified key handler if there is one, then calls start on the plugin
    // registry.
    private fun onContactSelected(newContact: Contact?) {
        val hwhandler = HardwareKeyRegistry.hardwareKeyIdentifier
        hwhandler?.bindContact(newContact)

        val pluginManager = pluginRegistryProvider.get()
        pluginManager.start()
    }

    // Adds a new callback at the front, so it receives events before the earlier ones; a callback
    // that is already registered keeps its position.
    override fun refresh(callback: PttCallback) {
        synchronized(callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(0, callback)
            }
        }
    }

    // Foreground transition from the background tracker; it calls client.onForeground only when a
    // client exists and both device checks pass.
    override fun onStarted(helper: BackgroundHelper) {
        ClientHolder.client?.let { client ->
            // The client follows the screens' foreground through uiManager.foregroundFlow; onlineStatus's
            // appInForeground is its signing-out flag (CoreClient.signOut, addContact, SignInManagerImpl.isSigningOut).
            if (DeviceInfo.isBlackBerry() && DeviceInfo.isAmazonDevice()) {
                client.onForeground()
            }
        }
    }

    // Adapter state changes: while the BLE client is active, scanning starts on STATE_ON and stops
    // on STATE_OFF, and the transitional states are ignored.
    override fun onStateChanged(oldState: Int, newState: Int) {
        val blci = bleClient.get()
        if (blci?.isActive() != true) {
            return
        }
        if (newState == BluetoothAdapter.STATE_ON) {
            blci.startScan()
        } else if (newState == BluetoothAdapter.STATE_OFF) {
            blci.stopScan()
        }
    }

    // Bluetooth LE
    override fun onDeviceChanged(address: String, name: String?, connected: Boolean) {
        // The button list is reset first; a connected USB button or a missing or inactive BLE
        // client then ends the handling. For an LE button at this address, a disconnect first ends
        // any outgoing message it drives; with a service instance running, the change is reported,
        // stamped with uptime and saved, so without a service no stamp is stored.
        val buttons = pttButtonsProvider.get()
        buttons.reset()
        if (buttons.hasUsbButton()) {
            return
        }
        bleClient.get()?.let { blci ->

            if (!blci.isActive()) {
                return
            }
            val button = buttons.getButtonByAddress(address)
            val leButton = button as? BluetoothLeButton2?
            leButton?.let {
                if (!connected) {
                    onBleButtonReleased(leButton)
                }
                val svc = Svc.getInstance()
                if (svc != null) {
                    svc.onBluetoothEvent(if (connected) BluetoothConnectionState.CONNECTED else BluetoothConnectionState.DISCONNECTED, BluetoothLinkType.LE, it)
                    val now = time.uptimeMillis()
                    if (connected) {
                        it.setLastConnectTime(now)
                    } else {
                        it.setLastDisconnectTime(now)
                    }
                    buttons.saveButton(button)
                }
            }
        } ?: return
    }

    // Handles SPP button presses. Since && binds tighter than ||, handling continues when a key is
    // already pressed, or when the address is a known button and no wearable is connected; an
    // unknown address with nothing pressed returns at once. On a known SPP button, types matched
    // by hasFlag move the accessory selection back and types matched by isHidden move it forward,
    // on press only, and neither reaches the PTT processor.
    override fun onStatusChanged(address: String, name: String?, down: Boolean, type: Int) {
        val audioManager = audioManagerProvider.get()
        val pttKeyProcessor = pttKeyProcessorProvider.get()
        val buttons = pttButtonsProvider.get()
        var button: PttButton? = buttons.findButtonByAddress(address)
        val hasActivePttButton = pttKeyProcessor.isPressed || (button != null) && !audioManager.isWearableConnected()
        if (!hasActivePttButton) {
            return
        }
        val sppButton = button as? BluetoothSppButton?
        sppButton?.let {
            if (it.hasFlag(type)) {
                if (down) {
                    val selector = contactSelectorProvider.get()
                    selector.selectPrevious(AppSection.Accessory, true, null)
                }
                return
            }

            if (it.isHidden(type)) {
                if (down) {
                    val selector = contactSelectorProvider.get()
                    selector.selectNext(AppSection.Accessory, true, null)
                }
                return
            }
        }
        // An unknown button is created only on press, with a name, when that name matches no
        // mapped button, and, for names isApttName accepts, only while booleanSetting42 is on; it
        // is built in hold-to-talk mode and used for this event without being saved.
        if (button == null) {
            if (!down || name == null || BluetoothLeButton2.isApttName(name) && !config.booleanSetting42.value) {
                return
            }
            val buttonsList =  pttButtonsProvider.get().mappedButtons
            if (buttonsList != null && !buttonsList.isEmpty()) {
                for (button1 in buttonsList) {
                    val knownName = button1?.name ?: ""
                    if (knownName == name) {
                        return
                    }
                }
            }
            logger.info("(APP) New spp button")
            val currentTime = System.currentTimeMillis()
            val pttButtonMode: PttButtonMode = PttButtonMode.HOLD_TO_TALK
            button = BluetoothSppButton.create(
                address,
                name,
                pttButtonMode,
                currentTime,
                0,
                true,
                diagnosticsProvider
            )
        }
        // Presses and releases both reach the key processor as Ptt1 together with the raw type.
        if (down) {
            logger.info("(APP) Button pressed (bt spp)")
            pttKeyProcessor.processAccessoryEvent(AccessoryPttButtonEvent(
                button,
                PttButtonAction.PRESSED,
                HardwareButtonId.Ptt1,
                type,
                null,
                null,
            ), null)
        } else {
            logger.info("(APP) Button released (bt spp)")
            pttKeyProcessor.processAccessoryEvent(
                AccessoryPttButtonEvent(
                    button,
                    PttButtonAction.RELEASED,
                    HardwareButtonId.Ptt1,
                    type,
                    null,
                    null,
                ), null
            )
        }
    }

    // SPP connection states by number: 2 reports connected and saves a connect time, 3 reports an
    // error, and 0 reports disconnected and saves a disconnect time; states 0 and 3 first end any
    // message the button drives. Any other value changes nothing beyond the reset, and nothing is
    // reported without a service instance.
    override fun onDataReceived(address: String, name: String?, state: Int) {
        val buttons = pttButtonsProvider.get()
        pttButtonsProvider.get().reset()
        val button = buttons.findButtonByAddress(address)
        val sppButton = button as? BluetoothSppButton?
        sppButton?.let {
            if (state == 0 || state == 3) {
                onBleButtonReleased(sppButton)
            }
            val svc = Svc.getInstance()
            if (svc != null) {
                when (state) {
                    2 -> {
                        svc.onBluetoothEvent(BluetoothConnectionState.CONNECTED, BluetoothLinkType.SPP, it)
                        it.setLastConnectTime(System.currentTimeMillis())
                        buttons.saveButton(it)
                    }
                    3 -> {
                        svc.onBluetoothEvent(BluetoothConnectionState.ERROR, BluetoothLinkType.SPP, it)
                    }
                    0 -> {
                        svc.onBluetoothEvent(BluetoothConnectionState.DISCONNECTED, BluetoothLinkType.SPP, it)
                        it.setLastDisconnectTime(System.currentTimeMillis())
                        buttons.saveButton(it)
                    }
                }
            }
        }
    }

    // Nothing happens while a USB button is present; otherwise the outgoing message ends only when
    // matches2 accepts its button.
    private fun onBleButtonReleased(button: ConnectedPttButton) {
        val buttons = pttButtonsProvider.get()
        if (buttons.hasUsbButton()) {
            return
        }
        messageManagerProvider.get()?.run {
            // End the outgoing message if it is driven by the disconnected button
            val message = getOutgoingMessage()
            if (message != null && button.matches2(message.button)) {
                logger.info("(APP) Message end (device disconnected)")
                onDisconnect()
            }
        }
    }

    // Debounces network changes. An initial report notifies the client at once; a later one starts
    // a NETWORK_DELAY_MS timer and stores its id, and while that timer is pending any further
    // report only logs. Changes at 0, 500 and 1500 ms therefore give one notification at about
    // 2000 ms, read from the monitor's state at that moment.
    override fun handleInitialNetworkInfo(initialNetworkInfo: Boolean) {
        val networkMonitor = NetworkMonitor.getInstance()
        networkMonitor.refresh()
        val connected = NetworkMonitor.getInstance().isConnected()
        val name = networkMonitor.getName()
        val level = networkMonitor.getLevel()
        if (!connected) {
            logger.info("(APP) (NETWORK) Not connected")
        } else {
            logger.info("(APP) (NETWORK) Connected to $name network, rank $level")
        }
        synchronized(networkTimerToken) {
            if (networkTimerToken.getValue() > 0) {
                return
            }
            if (initialNetworkInfo) {
                notifyNetworkState(true)
            } else {
                val id = powerManager.startRepeatingTimer(
                    NETWORK_DELAY_MS,
                    object : PowerManager.PowerManagerTimerCallback {
                        override fun onTimer(id: Long) {
                            synchronized(networkTimerToken) {
                                // A tick whose id differs from the stored one returns, and so does
                                // each later tick of this repeating timer, because the first
                                // matching tick resets the token to 0.
                                if (id != networkTimerToken.getValue()) {
                                    return
                                }
                                networkTimerToken.setValue(0)
                            }
                            val wakeLock = "network"
                            // The wake lock spans the posted notification and is released inside
                            // it.
                            powerManager.acquireWakeLock()
                            powerManager.post(Runnable
                            {
                                notifyNetworkState(false)
                                powerManager.releaseWakeLock()
                            })
                        }
                    }, "connectivity change")
                networkTimerToken.setValue(id)
            }
        }
    }

    // Posts with no delay; postDelayed decides what gets dropped.
    override fun post(command: Runnable?) {
        postDelayed(command, 0)
    }

    // Appends a new callback at the end; a duplicate is ignored, so each callback gets each event
    // once.
    override fun register(callback: PttCallback) {
        synchronized(callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }

    // Background transition from the background tracker; sends an AppBackgroundedEvent to
    // analytics.
    override fun onStopped(helper: BackgroundHelper) {
        analyticsProvider.get().trackEvent(AppBackgroundedEvent(context).build())
    }

    // Does nothing until a client exists. The WiFi lock follows the network type: on WiFi it is
    // taken if a network id is reported, otherwise it is released. The client then gets the
    // connected flag, level, name and whether this is the initial report, and a connected network
    // also refreshes the BLE device list.
    private fun notifyNetworkState(initialNetworkInfo: Boolean) {
        ClientHolder.client?.let { client ->
            val networkMonitor = NetworkMonitor.getInstance()
            if (networkMonitor.isWifi()) {
                acquireWifiLockIfConnected()
            } else {
                releaseWifiLock()
            }
            val connected = networkMonitor.isConnected()
            client.onNetworkStateChanged(connected, networkMonitor.getLevel(), networkMonitor.getName(), initialNetworkInfo)
            if (connected) {
                refreshBluetoothLeDevices()
            }
        }
    }

    override fun onRunnable(runnable: Runnable?) {
    }

    // The message codes share the handler's what field and must stay distinct; all delays are in
    // milliseconds.
    companion object {
        private const val CONFIG_KEY = "config"

        private const val MSG_FIREBASE_TIMEOUT = 10
        private const val MSG_PLUGINS_TIMEOUT = 11
        private const val MSG_SAVE_CONFIG = 13

        private const val MSG_PROCESS_CONTACT_LIST = 14

        /**
         * In the worst case startup waits 6000 ms for Firebase and then, after the client is
         * created, another 4000 ms for plugins.
         */
        private const val FIREBASE_TIMEOUT_MS = 6000L
        private const val PLUGINS_TIMEOUT_MS = 4000L
        /**
         * Also used as the delay before each queued config save.
         */
        private const val NETWORK_DELAY_MS = 2000L
        /**
         * Contact-list batch windows: 1000 ms for full refreshes, 250 ms for other changes.
         */
        private const val CONTACT_DELAY_LONG_MS = 1000L
        private const val CONTACT_DELAY_SHORT_MS = 250L
    }
}
