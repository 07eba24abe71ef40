package com.seldezo.core

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountErrorType
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.CustomTabsSeldezoWorkController
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.SeldezoWorkFlowEvents
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.BooleanConfigEntry
import com.seldezo.client.core.StringConfigEntry
import com.seldezo.client.core.StringConfigEntry2
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigKeys
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.History
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.platform.DefaultCustomization
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.pttbus.PttBus
import com.seldezo.sso.SsoAuthEvents
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.sso.SsoError
import com.seldezo.ui.GalleryActivity
import com.seldezo.ui.ImagePickActivity
import com.seldezo.ui.ImagePickEvents
import com.seldezo.ui.LocationActivity
import com.seldezo.ui.MainActivity
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.VoiceCommandsActivity
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import com.seldezo.ui.workDomainFlow.WorkDomainFlowActivity
import com.seldezo.util.Runner
import com.seldezo.util.Time
import dagger.Lazy
import java.lang.ref.WeakReference
import java.util.function.Consumer
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's [UiManager]: tracks the app's activities through the application's lifecycle
 * callbacks, and opens the UI's screens with intents to the activities that show them.
 */
@Singleton
class AppUiManager @Inject constructor(
    private val logger: Logger,
    private val languageManager: Lazy<LanguageManager>,
    private val configProvider: Lazy<Config>,
    private val pttBusProvider: Lazy<PttBus>,
    private val audioManagerProvider: Lazy<AudioManager>,
    private val crypto: Crypto,
    private val time: Time,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val activeAccount: Lazy<GetActiveAccountUseCase>,
    private val context: Context,
    private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>,
    private val temporaryProfileCacheProvider: Lazy<ProfileManager>,
    private val persistingProfileCacheProvider: Lazy<PersistingProfileCache>,
    private val smallProfilePictureManagerProvider: Lazy<PictureCacheManager>,
    private val largeProfilePictureManagerProvider: Lazy<PictureCacheManager>,
    private val crosslinkProfilePictureManagerProvider: Lazy<CrosslinkPictureCacheManager>,
    private val historyProvider: Provider<History>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val messageEnvironmentProvider: Provider<MessageEnvironment>,
    private val ssoCustomTabsControllerProvider: Lazy<SsoCustomTabsController>,
    private val customTabsSeldezoWorkControllerProvider: Lazy<CustomTabsSeldezoWorkController>,
    private val uiRunner: Runner,
    private val accounts: Lazy<Accounts>,
    private val emergency: Lazy<Emergency>,
    private val mainDispatcher: CoroutineDispatcher
) : UiManager {

    private val config: Config get() = configProvider.get()
    private val signInManager: SignInManager get() = signInManagerProvider.get()

    override val uiHandler: Handler = Handler(Looper.getMainLooper())

    private var mainActivityRef: WeakReference<Activity>? = null
    private var currentActivityRef: WeakReference<Activity>? = null
    private var resumedCount = 0
    private val waiting = ArrayList<Runnable>()
    private var talkScreenVisible = false
    private var screenOff = false
    private var keepScreenOn = false
    private var lastInteraction = time.currentMillis()

    private val _activityFlow = MutableStateFlow("")
    override val activityFlow: StateFlow<String> = _activityFlow.asStateFlow()
    private val _foregroundFlow = MutableStateFlow(false)
    override val foregroundFlow: StateFlow<Boolean> = _foregroundFlow.asStateFlow()
    override val serviceForegroundFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val connectingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // The UI language, published again whenever the language manager reloads its strings.
    private val languageFlow = MutableStateFlow("")
    override val statusFlow: StateFlow<String>
        get() {
            listenToLanguage()
            return languageFlow
        }
    private var languageListening = false

    override var isForegroundServiceStarted = false
    /** The app's start has finished (isInForeground, set before the app init event 175), or an activity was created. */
    override var isInitialized = false
        get() = field || isInForeground
        private set
    /** The main tab shown: the talk tab while it is visible, otherwise the users tab. */
    override val signInState: MainTab get() = if (talkScreenVisible) MainTab.TALK else MainTab.USERS
    override val currentScreen: ScreenType? get() = if (talkScreenVisible) ScreenType.TalkScreen else null

    override val showAlertsInForeground: ConfigEntry<Boolean> by lazy {
        BooleanConfigEntry(config, "showAlertsInForeground", config.defaultValues)
    }
    override val userNameState: ConfigEntry<String?> by lazy {
        StringConfigEntry2(config, ConfigKeys.username, config.defaultValues)
    }
    override val defaultSearchGroup: ConfigEntry<String?> by lazy {
        StringConfigEntry(config, "defaultSearchGroup", config.defaultValues)
    }

    init {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(ActivityTracker())
    }

    /** Follows the app's activities: the main one, the resumed one and whether any is shown. */
    private inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val ready = synchronized(waiting) {
                isInitialized = true
                waiting.toList().also { waiting.clear() }
            }
            ready.forEach { uiRunner.post(it) }
            if (activity is MainActivity) {
                mainActivityRef = WeakReference(activity)
            }
            listenToLanguage()
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            resumedCount++
            currentActivityRef = WeakReference(activity)
            lastInteraction = time.currentMillis()
            applyKeepScreenOn(activity)
            _activityFlow.value = activity.javaClass.name
            _foregroundFlow.value = true
        }

        override fun onActivityPaused(activity: Activity) {
            resumedCount = maxOf(0, resumedCount - 1)
            lastInteraction = time.currentMillis()
            if (resumedCount == 0) {
                _foregroundFlow.value = false
            }
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {
            if (mainActivityRef?.get() === activity) {
                mainActivityRef = null
            }
            if (currentActivityRef?.get() === activity) {
                currentActivityRef = null
                _activityFlow.value = ""
            }
        }
    }

    @Synchronized
    private fun listenToLanguage() {
        if (languageListening) return
        languageListening = true
        val manager = languageManager.get()
        languageFlow.value = manager.getCurrentLanguage()
        manager.addListener(object : LanguageManagerEvents {
            override fun onLanguageChanged() {
                languageFlow.value = manager.getCurrentLanguage()
            }

            override fun onLanguageListChanged() {}
        })
    }

    // Activities and intents

    override val mainActivity: Activity? get() = mainActivityRef?.get()
    override val currentActivity: Activity? get() = currentActivityRef?.get()

    /** The settings screen: the main menu's Settings entry. */
    override val homeIntent: Intent
        get() = Intent(context, SettingsRootActivity::class.java)

    /** The main menu, started for its result (sign-out, exit, end of shift). */
    override val launchIntent: Intent
        get() = Intent(context, MainMenuActivity::class.java)

    /** The main screen; its callers add MainActivity's extras. */
    override val settingsIntent: Intent
        get() = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    override fun supportIntent(): Intent? {
        val url = ServiceLocator.customizations.localCustomization.supportUrl
        if (url.isNullOrEmpty()) return null
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    /** Hands the intent to the running main activity, or starts it with the intent. */
    private fun deliverToMain(intent: Intent) {
        if (!MainActivity.deliverIntent(intent)) {
            context.startActivity(intent.setClass(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private fun contactIntent(contact: Contact): Intent = settingsIntent
        .putExtra(MainActivity.EXTRA_NAME, contact.name)
        .putExtra(MainActivity.EXTRA_CHANNEL, contact.isChannel)

    private fun startFrom(activity: Activity?, intent: Intent) {
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun navigateHome(unlockScreen: Boolean, clearTop: Boolean) {
        val intent = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(if (clearTop) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP else Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // The home screen dismisses the keyguard itself when its intent asks (MainActivity.EXTRA_UNLOCK_SCREEN).
        intent.putExtra(MainActivity.EXTRA_UNLOCK_SCREEN, unlockScreen)
        context.startActivity(intent)
    }

    override fun openContact(contact: Contact?) {
        if (contact == null) return
        // The selected contact's talk screen on view is open already: activating the contact again would drop the
        // channel member selected on it, which the push-to-talk button reads right after opening its contact.
        if (isVisible && ServiceLocator.contactSelector.selectedContact.contact?.matchesName(contact) == true) return
        deliverToMain(contactIntent(contact).putExtra(MainActivity.EXTRA_ACTIVATE_CONTACT, true))
    }

    override fun setContact(contact: Contact) {
        MainActivity.deliverIntent(contactIntent(contact).putExtra(MainActivity.EXTRA_ACTIVATE_CONTACT, true))
    }

    override fun onMessageOutStartAttempt(contact: Contact) {
        // A talk started from outside the app brings its contact to the front when so configured.
        if (resumedCount == 0 && config.getEntryBoolean(ConfigKeys.foregroundOnPtt)) {
            openContact(contact)
        }
    }

    override fun openContactChat(contact: Contact, startTexting: Boolean) {
        deliverToMain(contactIntent(contact)
            .putExtra(MainActivity.EXTRA_ACTIVATE_CONTACT, true)
            .putExtra(MainActivity.EXTRA_START_TEXTING, startTexting))
    }

    override fun openChannel(name: String) {
        deliverToMain(settingsIntent.putExtra(MainActivity.EXTRA_CHANNEL_CONNECTION, name))
    }

    override fun joinQuickChannels(code: String, channelHashes: Array<String>?) {
        deliverToMain(settingsIntent
            .putExtra(MainActivity.EXTRA_CONTACT_INVITATION, code)
            .putExtra(MainActivity.EXTRA_CHANNEL_HASHES, channelHashes))
    }

    /** The talk screen as MainActivity opens it: EXTRA_OPEN_TALK_SCREEN, the contact's name under its id extra, the source as an AppSection. */
    override fun openChannelUser(contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: AppSection) {
        deliverToMain(contactIntent(contact)
            .putExtra(MainActivity.EXTRA_OPEN_TALK_SCREEN, true)
            .putExtra(SeldezoActivity.EXTRA_ID, contact.name)
            .putExtra(MainActivity.EXTRA_SUBCHANNEL, subchannel)
            .putExtra(MainActivity.EXTRA_CHANNEL_USER, channelUser?.name)
            .putExtra(MainActivity.EXTRA_CONTACT_SELECTION_SOURCE, source))
    }

    override fun showRecent(activity: Activity, recent: Recent) {
        recent.contact?.let { openContactChat(it, false) }
    }

    override fun showHistoryItem(activity: Activity, contact: Contact, historyItem: HistoryItem) {
        activity.startActivity(contactIntent(contact).putExtra(MainActivity.EXTRA_OPEN_HISTORY_SCREEN, true))
    }

    override fun openImage(activity: Activity, recent: Recent) {
        val intent = Intent(activity, GalleryActivity::class.java)
        recent.contact?.let { intent.putExtra(GalleryActivity.CONTACT_EXTRA, it.toJson().toString()) }
        (recent as? com.seldezo.client.recents.RecentItem)?.let { intent.putExtra(GalleryActivity.RECENT_EXTRA, it.toJson().toString()) }
        activity.startActivity(intent)
    }

    override fun openLocation(activity: Activity, recent: Recent) {
        val intent = Intent(activity, LocationActivity::class.java)
        recent.contact?.let { intent.putExtra(LocationActivity.EXTRA_CONTACT, it.toJson().toString()) }
        (recent as? com.seldezo.client.recents.RecentItem)?.let { intent.putExtra(LocationActivity.EXTRA_RECENT, it.toJson().toString()) }
        activity.startActivity(intent)
    }

    override fun openProfile(activity: Activity, contact: Contact, source: AppSection) {
        MainActivity.openContactProfile(activity, contact)
    }

    override fun openChannelProfile(activity: Activity, contact: Contact, source: AppSection) {
        MainActivity.openContactProfile(activity, contact)
    }

    override fun openProfileByName(username: String) {
        val activity = currentActivity ?: mainActivity
        if (activity != null) {
            MainActivity.openContactProfile(activity, username, 0)
        }
    }

    override fun openChannelInfo(activity: Activity) {
        activity.startActivity(settingsIntent.putExtra(MainActivity.EXTRA_OPEN_CHANNELS_SCREEN, true))
    }

    override fun showProfile(activity: Activity) {
        val account = activeAccount.get().invoke() ?: return
        val name = account.username ?: return
        MainActivity.openContactProfile(activity, name, 0)
    }

    override fun showAbout(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.seldezo.ui.settings.support.AboutActivity"))
    }

    override fun showAccounts(activity: Activity) {
        activity.startActivity(Intent().setClassName(activity, "com.seldezo.ui.AccountsActivity"))
    }

    override fun configureWidget(widgetId: Int) {
        deliverToMain(settingsIntent.putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
    }

    override fun startVoiceCommand(activity: Activity) {
        activity.startActivity(Intent(activity, VoiceCommandsActivity::class.java))
    }

    override fun startWorkDomainFlow(source: String?) {
        val intent = Intent(context, WorkDomainFlowActivity::class.java)
        if (source != null) intent.putExtra(WorkDomainFlowActivity.EXTRA_ORIGIN, source)
        startFrom(currentActivity, intent)
    }

    override fun openNativeTrialCreationFlow(origin: String?, persistedEmail: String?) {
        val intent = Intent(context, WorkDomainFlowActivity::class.java)
        if (origin != null) intent.putExtra(WorkDomainFlowActivity.EXTRA_ORIGIN, origin)
        if (persistedEmail != null) intent.putExtra(Intent.EXTRA_EMAIL, persistedEmail)
        startFrom(currentActivity, intent)
    }

    override fun openWorkTrialSignUpScreen(source: String?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val username = activeAccount.get().invoke()?.username ?: ""
        val url = DefaultCustomization().getUpgradeUrl(username)
        val succeeded = onSuccess
        val failed = onFailure
        customTabsSeldezoWorkControllerProvider.get().open(url, object : SeldezoWorkFlowEvents {
            override fun onSuccess() = succeeded()

            override fun onFailure(error: AccountErrorType, errorInfo: String?) {
                logger.warn("Work trial sign-up failed: $error ${errorInfo ?: ""}")
                failed()
            }
        })
    }

    // Images

    override fun startImagePick(context: Context, events: ImagePickEvents, captureSessionId: String?): Boolean =
        ImagePickActivity.start(context, events, captureSessionId)

    override fun showImagePicker(context: Context, events: ImagePickEvents, cameraResult: String?, captureSessionId: String?): Boolean =
        ImagePickActivity.startWithExisting(context, events, cameraResult, captureSessionId)

    override fun startProfileImagePick(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String?): Boolean =
        ImagePickActivity.startWithMode(context, events, profileMode, captureSessionId)

    override fun checkImageSendAllowed(contact: Contact, onResult: Consumer<Boolean>) {
        onResult.accept(signInManager.isSignedIn() && !signInManager.isOffline())
    }

    override fun verifyContact(contact: Contact?, onResult: (Boolean) -> Unit) {
        onResult(contact != null && activeAccount.get().invoke()?.findContact(contact.name, contact.isChannel) != null)
    }

    // Dialogs, toasts and the UI thread

    override fun runOnUi(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else uiRunner.post { block() }
    }

    override fun runWhenCanProceed(onCanProceed: () -> Unit) {
        // Runs on the UI thread once the app's first activity has been created.
        synchronized(waiting) {
            if (!isInitialized) {
                waiting.add(Runnable(onCanProceed))
                return
            }
        }
        uiRunner.post(Runnable(onCanProceed))
    }

    override fun showToast(text: CharSequence, icon: Drawable?) {
        runOnUi { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    override fun showBluetoothToast(deviceName: String, linkType: BluetoothLinkType) {
        val strings = languageManager.get()
        val text = if (deviceName.isEmpty()) strings.getString("toast_bt_ptt_connected_unnamed")
                   else strings.getString("toast_bt_ptt_connected").replace("%name%", deviceName)
        showToast(text)
    }

    private fun confirm(activity: Activity?, title: String, message: String?, button: String, onConfirmed: Runnable) {
        if (activity == null || activity.isFinishing) return
        runOnUi {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button) { _, _ -> onConfirmed.run() }
                .setNegativeButton(languageManager.get().getString("button_cancel"), null)
                .show()
        }
    }

    override fun confirmSignOut(onConfirmed: Runnable) {
        val strings = languageManager.get()
        confirm(currentActivity, strings.getString("menu_sign_out"), null, strings.getString("menu_sign_out"), onConfirmed)
    }

    override fun confirmAccountSwitch(account: Account, activity: Activity) {
        val strings = languageManager.get()
        confirm(activity, strings.getString("switch_accounts_event_title"), strings.getString("switch_accounts_event_message"),
            strings.getString("switch_accounts_confirm_button")) {
            signInManager.signInAccount(account)
        }
    }

    override fun exitApp() {
        signInManager.disconnect()
        mainActivity?.finishAffinity()
        currentActivity?.finishAffinity()
    }

    override fun restartUi() {
        mainActivity?.recreate()
    }

    override fun refresh() {
        val main = mainActivity as? MainActivity ?: return
        runOnUi {
            main.updateTitle()
            main.updateMenu()
            main.updateNavigation()
        }
    }

    override fun clearNotifications() {
        messageNotificationManagerProvider.get().clearAll()
    }

    // Sign-in

    override fun signInAccount(account: Account) {
        signInManager.signInAccount(account)
    }

    override fun startSsoSignOut(account: Account, stageTwo: Runnable?) {
        // The logout (SLO) URL, the one CoreClient.removeSsoAccount checks before calling here.
        val url = account.secondaryToken
        if (url.isNullOrEmpty()) {
            stageTwo?.run()
            return
        }
        ssoCustomTabsControllerProvider.get().unauthenticate(url, object : SsoAuthEvents {
            override fun onSsoSuccess(payload: String) {
                stageTwo?.run()
            }

            override fun onSsoFailure(error: SsoError, errorInfo: String?) {
                logger.warn("SSO sign-out failed: $error ${errorInfo ?: ""}")
                stageTwo?.run()
            }
        })
    }

    // State setters

    override fun setRecording(recording: Boolean) {
        talking = recording
    }

    private var talking = false

    override fun setMuted(muted: Boolean) {
        audioManagerProvider.get().setMuted(muted)
    }

    /**
     * The app's start has finished: AppLifecycleManager sets it as its last start step, right before the app init
     * event (175), and isInForeground reads it (its callers wait for that event while it is false).
     */
    override fun setNightMode(nightMode: Boolean) {
        appStarted = nightMode
    }

    override fun setHistoryEnabled(enabled: Boolean) {
        historyProvider.get()?.setEnabled(enabled)
    }

    override fun setKeepScreenOn(keep: Boolean) {
        keepScreenOn = keep
        currentActivity?.let { activity -> runOnUi { applyKeepScreenOn(activity) } }
    }

    private fun applyKeepScreenOn(activity: Activity) {
        if (keepScreenOn) {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun setScreenOff(screenOff: Boolean) {
        this.screenOff = screenOff
    }

    override fun setTalkScreenVisible(visible: Boolean) {
        talkScreenVisible = visible
    }

    override fun setButtonState(buttonName: String, state: BluetoothConnectionState) {
        val strings = languageManager.get()
        val key = if (state == BluetoothConnectionState.CONNECTED) "toast_bt_ptt_connected" else "toast_bt_ptt_disconnected"
        showToast(if (buttonName.isEmpty()) strings.getString(key + "_unnamed") else strings.getString(key).replace("%name%", buttonName))
    }

    // State

    @Volatile private var appStarted = false
    override val isInForeground: Boolean get() = appStarted
    override val isVisible: Boolean get() = talkScreenVisible && resumedCount > 0 && !screenOff
    override val isReady: Boolean get() = signInManager.isReady()
    override val isConnected: Boolean get() = signInManager.isConnected()
    override val isOffline: Boolean get() = signInManager.isOffline()
    override val isPendingSignIn: Boolean get() = signInManager.isSignInPending()
    override val isSignedOutFlow: Boolean get() = !signInManager.isSignedIn()
    override val isTrialActive: Boolean get() = signInManager.isAccountLocked()
    override val isTalking: Boolean get() = talking
    override val isMicEnabled: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    override val isDarkTheme: Boolean
        get() = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    override val isScreenLocked: Boolean
        get() = (context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardLocked == true
    /** The keep-screen-on state that setKeepScreenOn holds (car mode turns it on and off by it). */
    override val isKeepScreenOn: Boolean get() = keepScreenOn
    override val isProfileMode: Boolean get() = profileImageHelperState != null
    override val isBluetoothConfigured: Boolean get() = config.getEntryBoolean(ConfigKeys.userWantsBluetooth)
    override val isInviteCoworkersEnabled: Boolean
        get() = config.getEntryBoolean(ConfigKeys.allowUsersToInviteCoworkers) && !config.getEntryBoolean(ConfigKeys.disableInviteCoworkers)
    override val isSlaveMode: Boolean get() = !config.getEntryString(ConfigKeys.masterPackage).isNullOrEmpty()
    override val lastInteractionTime: Long get() = lastInteraction
    override val recents = RecentContactNames()
    override val historyRecents = RecentContactNames()

    // Names the app shows or registers under

    private val appLabel: String get() = context.applicationInfo.loadLabel(context.packageManager).toString()

    /** The app's name; also the id of its silent status notification channel. */
    override val appName: String get() = appLabel
    override val sessionId: String get() = appLabel
    override val masterAppName: String get() = config.getEntryString(ConfigKeys.masterApp) ?: ""
    override val packageName: String get() = context.packageName
    override val versionName: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    /** Action of the broadcast that finishes the app's activities. */
    override val finishAction: String get() = context.packageName + ".FINISH"
    /** Notification channel group of general notifications. */
    override val generalChannelGroupId: String get() = "general"
    /** Notification channel group of messages. */
    override val messagesChannelGroupId: String get() = "messages"
    /** Notification channel of alerts, which plays a sound. */
    override val alertsChannelId: String get() = "alerts"
    /** Notification channel of the work trial. */
    override val currentTitle: String get() = "seldezo_work_trial_engagement"
    override val callAlertSound: String? get() = config.getEntryString("fileCallAlert")

    // Measures and colours

    private fun dimen(id: Int): Int = context.resources.getDimensionPixelSize(id)

    override val statusCode: Int
        get() = if (config.getEntryBoolean(ConfigKeys.fixedOrientation)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    override val viewCount: Int get() = dimen(com.seldezo.R.dimen.contact_profile_icon_size_small)
    override val smallIconSize: Int get() = dimen(com.seldezo.R.dimen.contact_profile_icon_size_small)
    override val detailsIconSize: Int get() = dimen(com.seldezo.R.dimen.contact_profile_icon_size_large)
    override val profileStatusIconSize: Int get() = dimen(com.seldezo.R.dimen.notification_icon_size)
    override val listOverscroll: Int get() = dimen(com.seldezo.R.dimen.list_overscroll)
    override val listDividerHeight: Int get() = maxOf(1, (context.resources.displayMetrics.density + 0.5f).toInt())
    override val scale: Float get() = context.resources.displayMetrics.density
    /** JPEG quality of the disk picture cache. */
    override val unreadCount: Int get() = 90
    override val highlightColor: Int get() = ContextCompat.getColor(context, com.seldezo.core.R.color.call_alert_user_color)
    override val statusColor: Int
        get() = if (isDarkTheme) Color.WHITE else Color.BLACK

    override fun getListDivider(small: Boolean, thumbnail: Boolean, checkbox: Boolean): Drawable {
        val color = ContextCompat.getColor(context, if (isDarkTheme) com.seldezo.R.color.list_divider_dark else com.seldezo.R.color.list_divider_light)
        return ColorDrawable(color)
    }

    // Profiles and pictures

    override val profileImageHelperState: ProfileImageHelper.ProfileImageMode?
        get() = when {
            !config.getEntryBoolean(ConfigKeys.profileImagesEnabled) -> ProfileImageHelper.ProfileImageMode.MONOGRAMS
            config.getEntryBoolean(ConfigKeys.contactImages) -> ProfileImageHelper.ProfileImageMode.ENABLED
            else -> ProfileImageHelper.ProfileImageMode.MONOGRAMS
        }
    override val pictureCacheManager: PictureCacheManager get() = smallProfilePictureManagerProvider.get()
    override val secondaryPictureCacheManager: PictureCacheManager get() = largeProfilePictureManagerProvider.get()
    override val crosslinkPictureCache: CrosslinkPictureCacheManager get() = crosslinkProfilePictureManagerProvider.get()
    override val profileCache: PersistingProfileCache? get() = persistingProfileCacheProvider.get()
}
