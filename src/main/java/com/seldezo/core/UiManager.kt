/*
 * Declares the app's UI contract: navigation and dialog actions keyed by Activity, Contact or
 * Recent, setters for screen and audio state, and read-only properties for status, sizes, caches
 * and intents. Results of checks and confirmations come back through callbacks such as onResult,
 * Consumer or Runnable rather than return values. Observable state is exposed as Kotlin flows,
 * using MutableStateFlow where callers may write.
 */
package com.seldezo.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.config.ConfigEntry
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.history.HistoryItem
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.ui.ImagePickEvents
import java.util.function.Consumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * UI-specific state and actions.
 */
interface UiManager {
    fun openContact(contact: Contact?)
    fun showRecent(activity: Activity, recent: Recent)
    fun openChannel(name: String)
    fun openContactChat(contact: Contact, startTexting: Boolean)
    fun openChannelInfo(activity: Activity)
    fun showHistoryItem(activity: Activity, contact: Contact, historyItem: HistoryItem)
    fun openProfileByName(username: String)
    fun openChannelUser(contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: AppSection)
    /**
     * The answer arrives through onResult instead of a return value, so callers continue their
     * work inside the callback.
     */
    fun verifyContact(contact: Contact?, onResult: (Boolean) -> Unit)
    /**
     * Takes the work to run rather than returning a flag, leaving when it runs to the
     * implementation.
     */
    fun runWhenCanProceed(onCanProceed: () -> Unit)
    fun configureWidget(widgetId: Int)
    fun navigateHome(unlockScreen: Boolean, clearTop: Boolean)
    fun showProfile(activity: Activity)
    fun showAbout(activity: Activity)
    fun showAccounts(activity: Activity)
    /**
     * In Kotlin only this declaration can hold the null default for icon; overriding
     * implementations inherit it and cannot declare their own.
     */
    fun showToast(text: CharSequence, icon: Drawable? = null)
    fun getListDivider(small: Boolean, thumbnail: Boolean, checkbox: Boolean): Drawable
    fun refresh()
    fun clearNotifications()
    fun setRecording(recording: Boolean)
    fun setMuted(muted: Boolean)
    fun setNightMode(nightMode: Boolean)
    fun setHistoryEnabled(enabled: Boolean)
    fun setKeepScreenOn(keep: Boolean)
    fun signInAccount(account: Account)
    /**
     * Both parameters default to null here, so callers may omit either; implementations inherit
     * these defaults.
     */
    fun openNativeTrialCreationFlow(origin: String? = null, persistedEmail: String? = null)
    fun restartUi()
    fun setButtonState(buttonName: String, state: BluetoothConnectionState)
    fun joinQuickChannels(code: String, channelHashes: Array<String>?)
    fun openWorkTrialSignUpScreen(source: String? = null, onSuccess: () -> Unit, onFailure: () -> Unit)
    fun startImagePick(context: Context, events: ImagePickEvents, captureSessionId: String?): Boolean
    fun startProfileImagePick(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String?): Boolean

    // Exposed state and flags
    val mainActivity: Activity?
    val currentActivity: Activity?
    val viewCount: Int
    val homeIntent: Intent
    val launchIntent: Intent
    val settingsIntent: Intent
    /**
     * Exposed as a MutableStateFlow, so any holder of this interface can set the value as well as
     * observe it.
     */
    val connectingFlow: MutableStateFlow<Boolean>
    val signInState: MainTab
    /** The screen shown in the app's window; null while none of the talk screens is. */
    val currentScreen: ScreenType?

    val isPendingSignIn: Boolean
    val isSignedOutFlow: Boolean
    val isReady: Boolean
    val isConnected: Boolean
    val isOffline: Boolean
    val isTalking: Boolean
    val isMicEnabled: Boolean
    val isDarkTheme: Boolean
    val isScreenLocked: Boolean
    val isVisible: Boolean
    val isInForeground: Boolean
    val isKeepScreenOn: Boolean
    val isTrialActive: Boolean

    val finishAction: String
    val packageName: String
    val currentTitle: String
    val statusCode: Int
    /**
     * A read-only StateFlow: observers always get a current value and cannot set it.
     */
    val statusFlow: StateFlow<String>
    val sessionId: String
    val unreadCount: Int

    val generalChannelGroupId: String
    val masterAppName: String
    val versionName: String
    val alertsChannelId: String
    val messagesChannelGroupId: String
    val appName: String

    val scale: Float
    val isProfileMode: Boolean
    val profileImageHelperState: ProfileImageHelper.ProfileImageMode?
    val pictureCacheManager: PictureCacheManager
    val crosslinkPictureCache: CrosslinkPictureCacheManager
    val secondaryPictureCacheManager: PictureCacheManager
    /**
     * Nullable, unlike the picture cache managers above, so callers must handle its absence.
     */
    val profileCache: PersistingProfileCache?

    fun exitApp()
    fun runOnUi(block: () -> Unit)
    fun openProfile(activity: Activity, contact: Contact, source: AppSection)
    fun openChannelProfile(activity: Activity, contact: Contact, source: AppSection)
    fun openImage(activity: Activity, recent: Recent)
    fun openLocation(activity: Activity, recent: Recent)
    fun setContact(contact: Contact)
    fun onMessageOutStartAttempt(contact: Contact)
    /**
     * The Boolean result is delivered through onResult, a Java Consumer, rather than returned.
     */
    fun checkImageSendAllowed(contact: Contact, onResult: Consumer<Boolean>)
    fun confirmSignOut(onConfirmed: Runnable)
    fun confirmAccountSwitch(account: Account, activity: Activity)
    fun showImagePicker(context: Context, events: ImagePickEvents, cameraResult: String?, captureSessionId: String?): Boolean
    fun showBluetoothToast(deviceName: String, linkType: BluetoothLinkType)
    /**
     * stageTwo is nullable, so callers may pass no follow-up step.
     */
    fun startSsoSignOut(account: Account, stageTwo: Runnable?)
    fun startVoiceCommand(activity: Activity)
    fun startWorkDomainFlow(source: String?)
    /**
     * Returns a nullable Intent, so callers must check for null before launching it.
     */
    fun supportIntent(): Intent?
    fun setScreenOff(screenOff: Boolean)
    fun setTalkScreenVisible(visible: Boolean)

    val activityFlow: StateFlow<String>
    val foregroundFlow: StateFlow<Boolean>
    /**
     * Mutable, unlike foregroundFlow above, so callers can push the service's foreground state;
     * the var that follows is likewise writable through this interface.
     */
    val serviceForegroundFlow: MutableStateFlow<Boolean>
    var isForegroundServiceStarted: Boolean
    val isInitialized: Boolean
    val isBluetoothConfigured: Boolean
    val isInviteCoworkersEnabled: Boolean
    val isSlaveMode: Boolean
    /**
     * Work posted to this Handler runs on the thread of the Looper it was created with.
     */
    val uiHandler: Handler
    /**
     * These are ConfigEntry objects rather than plain values, so callers read the current value
     * through the entry.
     */
    val showAlertsInForeground: ConfigEntry<Boolean>
    val userNameState: ConfigEntry<String?>
    val defaultSearchGroup: ConfigEntry<String?>
    val callAlertSound: String?
    val listDividerHeight: Int
    val listOverscroll: Int
    val detailsIconSize: Int
    val smallIconSize: Int
    val profileStatusIconSize: Int
    val highlightColor: Int
    val statusColor: Int
    val lastInteractionTime: Long
    /** Contacts recently added, for the contact list's recents and for the history's. */
    val recents: RecentContactNames
    val historyRecents: RecentContactNames
}
