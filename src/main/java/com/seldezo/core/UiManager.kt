package com.seldezo.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.bluetooth.BluetoothConnectionState
import com.seldezo.history.HistoryItem
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.quickjoin.QuickJoinSurface
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.ImagePickEvents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * UI-specific state and actions.
 */
interface UiManager {
    /**
     * The declarations only fix each member's signature; nullability and default arguments below
     * are the only contracts this interface itself states.
     */
    fun openMainScreen(activity: Activity)
    /**
     * Declared to accept a null contact, so every implementation must handle that case.
     */
    fun openContact(contact: Contact?)
    fun openRecent(activity: Activity, recent: Recent)
    fun showRecent(activity: Activity, recent: Recent)
    fun openChannel(name: String)
    fun openContactChat(contact: Contact, startTexting: Boolean)
    fun openChannelInfo(activity: Activity)
    fun showHistoryItem(activity: Activity, contact: Contact, historyItem: HistoryItem)
    fun showContactHistory(activity: Activity, contact: Contact, historyItem: HistoryItem)
    fun openProfileByName(username: String)
    fun openChannelUser(contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: AppSection)
    /**
     * The outcome arrives through onResult rather than a return value.
     */
    fun verifyContact(contact: Contact?, onResult: (Boolean) -> Unit)
    fun runWhenCanProceed(onCanProceed: () -> Unit)
    /**
     * Takes a Runnable, unlike runWhenCanProceed, so Kotlin callers pass a lambda through SAM
     * conversion.
     */
    fun runWhenAccountReady(account: Account, runWhenComplete: Runnable)
    fun configureWidget(widgetId: Int)
    fun navigateHome(unlockScreen: Boolean, clearTop: Boolean)
    fun showProfile(activity: Activity)
    fun showSettings(activity: Activity)
    fun showAbout(activity: Activity)
    fun showAccounts(activity: Activity)
    /**
     * The icon defaults to null, so callers may pass text alone.
     */
    fun showToast(text: CharSequence, icon: Drawable? = null)
    /**
     * Declared to accept a null contact, so implementations must handle it.
     */
    fun removeContact(contact: Contact?)
    fun getAvatarDrawable(small: Boolean, thumbnail: Boolean, checkbox: Boolean): Drawable
    fun showOnboarding()
    fun handleQuickJoin(type: QuickJoinSurface)
    fun onBackPressed()
    fun closeScreen(activity: Activity)
    fun reconnect()
    fun refreshView()
    fun clearNotifications()
    fun setRecording(recording: Boolean)
    fun setMuted(muted: Boolean)
    fun setAutoStart(autoStart: Boolean)
    fun setNightMode(nightMode: Boolean)
    fun setLanguage(language: String)
    fun setHistoryEnabled(enabled: Boolean)
    fun setKeepScreenOn(keep: Boolean)
    fun setSeldezoWorkMode(zwMode: Boolean)
    fun setScreenOn(screenOn: Boolean)
    fun setActive(active: Boolean)
    fun signInAccount(account: Account)
    fun connectAccount(account: Account, activity: Activity)
    /**
     * Both arguments default to null, so the flow can be opened with no arguments.
     */
    fun openNativeTrialCreationFlow(origin: String? = null, persistedEmail: String? = null)
    fun setSignInState(state: MainTab)
    fun restartUi()
    fun setButtonState(buttonName: String, state: BluetoothConnectionState)
    fun joinQuickChannels(code: String, channelHashes: Array<String>)
    fun pickFile(context: Context, events: FilePickEvents)
    /**
     * Only source has a default; both callbacks must always be supplied.
     */
    fun openWorkTrialSignUpScreen(source: String? = null, onSuccess: () -> Unit, onFailure: () -> Unit)
    fun startImagePick(context: Context, events: ImagePickEvents, captureSessionId: String): Boolean
    fun startImagePickWithId(context: Context, events: ImagePickEvents, currentId: String, captureSessionId: String): Boolean
    fun startProfileImagePick(context: Context, events: ImagePickEvents, profileMode: Boolean, captureSessionId: String): Boolean

    // Exposed state and flags
    val mainActivity: Activity?
    val currentActivity: Activity?
    val viewCount: Int
    val homeIntent: Intent
    val shareIntent: Intent
    val launchIntent: Intent
    val settingsIntent: Intent
    /**
     * Typed as MutableStateFlow, so any holder of this interface can set the value, unlike the
     * read-only StateFlow members.
     */
    val connectingFlow: MutableStateFlow<Boolean>
    val showBannerFlow: StateFlow<Boolean>
    val signInState: MainTab

    val isPendingSignIn: Boolean
    val isSignedOutFlow: Boolean
    val isReady: Boolean
    val isConnected: Boolean
    val isOnline: Boolean
    val isOffline: Boolean
    val isTalking: Boolean
    val isMicEnabled: Boolean
    val isDarkTheme: Boolean
    val isRegistrationRequired: Boolean
    val isScreenLocked: Boolean
    val isKeyboardVisible: Boolean
    val isVisible: Boolean
    val isInForeground: Boolean
    val isTablet: Boolean
    val isCompact: Boolean
    val isDialogShowing: Boolean
    val isTrialActive: Boolean

    val contactName: String
    val channelName: String
    val currentTitle: String
    val stateLabel: String
    val statusCode: Int
    val statusFlow: StateFlow<String>
    val sessionId: String
    val retryCount: Int
    val lastActivityTime: Long
    val unreadCount: Int
    val pendingCount: Int

    val authToken: String
    val deviceId: String
    val accountName: String
    val lastError: String
    val displayName2: String
    val appName: String

    val scale: Float
    val isProfileMode: Boolean
    /**
     * Nullable, so callers must expect no current mode.
     */
    val profileImageHelperState: ProfileImageHelper.ProfileImageMode?
    val pictureCacheManager: PictureCacheManager
    val crosslinkPictureCache: CrosslinkPictureCacheManager
    val secondaryPictureCacheManager: PictureCacheManager
    val profileManager: ProfileManager
    /**
     * Nullable, unlike the picture caches above, so callers must null-check it.
     */
    val profileCache: PersistingProfileCache?
}
