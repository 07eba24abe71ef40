/*
 * Bundles the services, managers, configuration and app state that a plug-in receives in start().
 * Every member is a read-only val, so a plug-in can read from the environment but cannot replace
 * anything in it.
 */
package com.seldezo.plugins

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.ImageLoader
import com.seldezo.core.Localizer
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.PttButtonManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.invitecoworker.CoworkerJoinNotification
import com.seldezo.json.JsonLibrary
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.ui.Social
import com.seldezo.util.Runner
import javax.inject.Provider

interface PlugInEnvironment {

    // Managers
    val alerter: Alerter

    val analytics: AnalyticsController
    /**
     * This is the plug-in's own PlugInNotificationManager type, not Android's system notification
     * manager.
     */
    val notificationManager: PlugInNotificationManager
    val audioManager: AudioManager
    val pttButtonManager: PttButtonManager
    val powerManager: PowerManager
    val uiManager: UiManager
    val signInManager: SignInManager
    val shifts: Shifts
    val pttBus: PttBus
    val coworkerJoinNotification: CoworkerJoinNotification
    val contactSelector: ContactSelector

    // Other
    val context: Context
    val storage: PersistingStorage
    val jsonLibrary: JsonLibrary
    val localizer: Localizer
    val permissions: Permissions
    /**
     * The HttpClient is reached through a Provider, so each get() may return a new or a shared
     * instance, depending on how the binding is scoped.
     */
    val httpClientProvider: Provider<HttpClient>
    val networkEnvironment: NetworkCoreEnvironment
    val imageLoader: ImageLoader
    val pttKeyProcessor: PttKeyProcessor
    val customizations: Customizations
    val accounts: Accounts
    val displayNames: DisplayNames
    val logger: Logger
    val languageManager: LanguageManager
    val firebaseConfig: FirebaseConfig
    val config: Config
    val appName: String
    /**
     * This runner is separate from the timers' runners; the thread its work runs on depends on the
     * implementation behind it.
     */
    val runner: Runner
    val social: Social
    val foregroundTracker: ForegroundActivityTracker
    val helper: PlugInHelper
    val messageManager: MessageManager
    val crypto: Crypto

    /**
     * These flags are interface getters, so an implementation may return a different value on each
     * read; read them when needed instead of keeping a copy.
     */
    val isSessionActive: Boolean
    val emergency: Emergency

    val sessionEnvironment: SessionEnvironment

    /**
     * isSignedIn and isInvitation are separate flags with no ordering between them that the
     * interface enforces.
     */
    val isSignedIn: Boolean
    val isInvitation: Boolean
    val isTablet: Boolean
    val contactList: ContactList
}
