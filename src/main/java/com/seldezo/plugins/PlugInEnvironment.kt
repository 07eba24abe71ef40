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

/**
 * A plug-in reaches app services through these getters instead of through ServiceLocator.
 */
interface PlugInEnvironment {

    // Managers
    fun getAlerter(): Alerter

    fun getAnalytics(): AnalyticsController
    fun getNotificationManager(): PlugInNotificationManager
    fun getAudioManager(): AudioManager
    fun getPttButtonManager(): PttButtonManager
    fun getPowerManager(): PowerManager
    fun getUiManager(): UiManager
    fun getSignInManager(): SignInManager
    fun getShifts(): Shifts
    fun getPttBus(): PttBus
    fun getCoworkerJoinNotification(): CoworkerJoinNotification
    fun getContactSelector(): ContactSelector

    // Other
    fun getContext(): Context
    fun getStorage(): PersistingStorage
    fun getJsonLibrary(): JsonLibrary
    fun getLocalizer(): Localizer
    fun getPermissions(): Permissions
    /**
     * Through a Provider, an HttpClient is obtained only when get() is called.
     */
    fun getHttpClientProvider(): Provider<HttpClient>
    fun getNetworkEnvironment(): NetworkCoreEnvironment
    fun getImageLoader(): ImageLoader
    fun getPttKeyProcessor(): PttKeyProcessor
    fun getCustomizations(): Customizations
    fun getAccounts(): Accounts
    fun getDisplayNames(): DisplayNames
    fun getLogger(): Logger
    fun getLanguageManager(): LanguageManager
    fun getFirebaseConfig() : FirebaseConfig
    fun getConfig(): Config
    /**
     * Always non-null.
     */
    fun getAppName(): String
    fun getRunner(): Runner
    fun getSocial(): Social
    fun getForegroundTracker(): ForegroundActivityTracker
    fun getHelper(): PlugInHelper
    fun getMessageManager() : MessageManager
    fun getCrypto(): Crypto

    fun isSessionActive(): Boolean
    fun getEmergency(): Emergency

    fun getSessionEnvironment(): SessionEnvironment

    fun isSignedIn(): Boolean
    fun isFullScreen(): Boolean
    fun isTablet(): Boolean
    /**
     * Unlike most getters here, the state checks above return plain Booleans read at call time.
     */
    fun getContactList(): ContactList
}
